/*
 * Pairs a proxy type chosen by the caller with the host and port of that proxy.
 */
package com.pelvaro.wing.types;

/**
 * A proxy reached at a known address, such as an HTTPS or SOCKS proxy.
 */
public class DirectProxySpecification extends ProxySpecification
{
  private final ServiceAddress address;

  public DirectProxySpecification(ProxyType type, ServiceAddress address)
  {
    super(type);
    this.address = address;
  }

  public ServiceAddress getAddress()
  {
    return address;
  }
}
