/*
 * Immutable triple of attribute name, operator and value, with no checks on any of them.
 */
package com.pelvaro.wing.core;

/**
 * One rule of a query: an attribute, an operator and the value (a String or String[]) to test.
 */
public class QueryRule
{
  private final String        attribute;
  private final QueryOperator operator;
  /**
   * Typed as Object so that one rule can carry either a single String or a String[]; readers must
   * test and cast it.
   */
  private final Object        value;

  public QueryRule(String attribute, QueryOperator operator, Object value)
  {
    this.attribute = attribute;
    this.operator = operator;
    this.value = value;
  }

  public String getAttribute()
  {
    return attribute;
  }

  public QueryOperator getOperator()
  {
    return operator;
  }

  public Object getValue()
  {
    return value;
  }
}
