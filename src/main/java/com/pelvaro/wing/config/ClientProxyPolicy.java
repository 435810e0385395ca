package com.pelvaro.wing.config;

/**
 * The policy for the proxy a client uses, handed to every chain builder call.
 */
public interface ClientProxyPolicy
{
}
