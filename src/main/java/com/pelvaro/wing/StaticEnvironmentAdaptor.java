package com.pelvaro.wing;

/**
 * The environment the engine runs in, handed through to the chain builder.
 */
public interface StaticEnvironmentAdaptor
{
}
