/*
 * Names the two ways a rule can test an attribute: HAS_VALUE and HAS_VALUE_STARTING.
 */
package com.pelvaro.wing.core;

/**
 * How a query rule tests an attribute's values.
 */
public enum QueryOperator
{
  HAS_VALUE,
  HAS_VALUE_STARTING
}
