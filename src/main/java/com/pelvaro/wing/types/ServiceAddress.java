/*
 * Holds a host and port, set once, and writes them in the form an ICA file's address takes.
 */
package com.pelvaro.wing.types;

/**
 * The host and port of a service; a port of 0 means the service's usual port.
 */
public class ServiceAddress
{
  private final String host;
  private final int    port;

  public ServiceAddress(String host, int port)
  {
    this.host = host;
    this.port = port;
  }

  public String getHost()
  {
    return host;
  }

  public int getPort()
  {
    return port;
  }

  /**
   * @return the host, or host:port when the port is not 0
   */
  public String toICAAddress()
  {
    // ("app-server", 1494) gives "app-server:1494", while port 0 gives just "app-server".
    return (port == 0) ? host : host + ":" + port;
  }
}
