/*
 * Four levels of completeness a query answer may report: FULL, NOT_APPLICABLE and two partial
 * kinds.
 */
package com.pelvaro.wing.core;

/**
 * How complete the answer to a query is.
 */
public enum QueryStatus
{
  FULL,
  NOT_APPLICABLE,
  PARTIAL_PERSISTENT,
  PARTIAL_TEMPORARY
}
