/*
 * Pairs the SCRIPT proxy type, which the constructor fixes, with the URL of the script that picks
 * the proxy.
 */
package com.pelvaro.wing.types;

/**
 * A proxy chosen by the configuration script at a URL.
 */
public class AutoConfigProxySpecification extends ProxySpecification
{
  private final String configURL;

  public AutoConfigProxySpecification(String configURL)
  {
    super(ProxyType.SCRIPT);
    this.configURL = configURL;
  }

  public String getConfigURL()
  {
    return configURL;
  }
}
