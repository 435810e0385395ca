/*
 * Wraps a client address string unchanged; toString returns it as given, null included.
 */
package com.pelvaro.wing.types;

/**
 * A client's network address, as the client gave it.
 */
public class Address
{
  private final String value;

  public Address(String value)
  {
    this.value = value;
  }

  public String toString()
  {
    return value;
  }
}
