package com.pelvaro.wing.core;

/**
 * A provider at the start of a chain that reads its resources from one farm.
 */
public interface Source extends Provider
{
}
