/*
 * Collects rules in insertion order in a growing list; duplicate and null rules are accepted as
 * added.
 */
package com.pelvaro.wing.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A query for resources: every rule added must hold for a resource to match.
 */
public class Query
{
  private final List<QueryRule> rules = new ArrayList<QueryRule>();

  public void addRule(QueryRule rule)
  {
    rules.add(rule);
  }

  /**
   * @return the rules in the order they were added
   */
  public QueryRule[] getRules()
  {
    // Returns a new array on each call, so changing it leaves the query's rules untouched.
    return rules.toArray(new QueryRule[0]);
  }
}
