/*
 * Holds the proxy type; subclasses add the address or script URL that the type needs.
 */
package com.pelvaro.wing.types;

/**
 * How a client reaches the server: the proxy type, with its address or script in the subclasses.
 */
public class ProxySpecification
{
  private final ProxyType type;

  public ProxySpecification(ProxyType type)
  {
    this.type = type;
  }

  public ProxyType getType()
  {
    return type;
  }
}
