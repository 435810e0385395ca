/*
 * Wraps a provider's cookie string unchanged; toString hands it back exactly as given.
 */
package com.pelvaro.wing.types;

/**
 * A cookie that a resource asks the client to hold, as the provider gave it.
 */
public class ClientCookie
{
  private final String value;

  public ClientCookie(String value)
  {
    this.value = value;
  }

  public String toString()
  {
    return value;
  }
}
