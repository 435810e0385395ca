package com.pelvaro.wing.config;

/**
 * One farm's configuration, handed to the chain builder in the parameter map.
 */
public interface MPSFarmConfig
{
}
