package com.pelvaro.wing.facadesupport;

import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.config.ConfigurationException;
import com.pelvaro.wing.config.GlobalConfig;
import com.pelvaro.wing.core.Provider;
import com.pelvaro.wing.core.Source;

import java.util.Map;

/**
 * Builds the provider chains that Support.buildEngine joins into one query engine; the caller
 * hands one in.
 */
public interface ProviderChainBuilder
{
  /**
   * Builds the chain that reads from one source, such as a farm.
   */
  Source buildSourceChain(StaticEnvironmentAdaptor env, GlobalConfig globalConfig, String sourceType, Map params)
    throws ConfigurationException;

  /**
   * Builds the chain that joins the results of several sources into one.
   */
  Provider buildAggregatorChain(StaticEnvironmentAdaptor env, GlobalConfig globalConfig, Source[] sources, Map params)
    throws ConfigurationException;

  /**
   * Builds the transformers that every query passes through, ahead of the given chain tip.
   */
  Provider buildGlobalTransformerChain(StaticEnvironmentAdaptor env, GlobalConfig globalConfig, Provider tip, Map params)
    throws ConfigurationException;
}
