/*
 * Single-method contract: answer a query within a context, or fail with a token or source
 * exception.
 */
package com.pelvaro.wing.core;

import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.SourceIOException;

/**
 * A query engine, or one link of its chain, that finds the resources matching a query.
 */
public interface Provider
{
  QueryResult findResources(Query query, Context ctx) throws AccessTokenException, SourceIOException;
}
