package com.pelvaro.wing.config;

/**
 * The configuration that applies to every farm, handed to the chain builder.
 */
public interface GlobalConfig
{
}
