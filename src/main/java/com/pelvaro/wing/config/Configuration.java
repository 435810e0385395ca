/*
 * Gives access to the farm configurations, the global settings and the client proxy and DMZ
 * routing policies; the farm list is a raw Collection whose elements must be cast.
 */
package com.pelvaro.wing.config;

import java.util.Collection;

/**
 * The portal's configuration: its farms, its global settings and its policies.
 */
public interface Configuration
{
  /**
   * @return a Collection of MPSFarmConfig, one for each farm
   */
  Collection getMPSFarmConfigs();

  GlobalConfig getGlobalConfig();

  ClientProxyPolicy getClientProxyPolicy();

  DMZRoutingPolicy getDMZRoutingPolicy();
}
