/*
 * Wraps a client type name unchanged; toString returns exactly the text it was built with.
 */
package com.pelvaro.wing.types;

/**
 * A kind of client that may launch a resource, as the provider named it.
 */
public class ClientType
{
  private final String value;

  public ClientType(String value)
  {
    this.value = value;
  }

  public String toString()
  {
    return value;
  }
}
