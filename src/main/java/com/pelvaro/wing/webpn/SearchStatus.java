/*
 * Rates a search's results as complete, or as partial for a lasting or a passing reason.
 */
package com.pelvaro.wing.webpn;

/**
 * How complete a search's results are, as a facade reports it.
 */
public enum SearchStatus
{
  OK,
  PARTIAL_PERSISTENT,
  PARTIAL_TEMP
}
