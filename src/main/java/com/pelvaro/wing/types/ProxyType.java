/*
 * Lists the ways a client may find a proxy or skip one.
 */
package com.pelvaro.wing.types;

/**
 * How a client reaches the server through a proxy.
 */
public enum ProxyType
{
  CLIENT,
  AUTO,
  WPAD_AUTO,
  HTTPS,
  NONE,
  SOCKS,
  SCRIPT
}
