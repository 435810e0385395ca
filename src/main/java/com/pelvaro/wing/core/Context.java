package com.pelvaro.wing.core;

/**
 * The context of one query, handed through to the provider.
 */
public interface Context
{
}
