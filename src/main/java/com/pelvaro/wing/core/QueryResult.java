/*
 * Holds the found resources as the array passed in, without copying, so the caller and readers
 * share it.
 */
package com.pelvaro.wing.core;

/**
 * The resources a provider found for a query.
 */
public class QueryResult
{
  private final Resource[] resources;

  public QueryResult(Resource[] resources)
  {
    this.resources = resources;
  }

  public Resource[] getResources()
  {
    return resources;
  }
}
