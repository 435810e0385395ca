package com.pelvaro.wing.config;

/**
 * The policy for routing connections through the DMZ, handed to every chain builder call.
 */
public interface DMZRoutingPolicy
{
}
