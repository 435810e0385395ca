/*
 * Checked exception that carries, besides its message, the identifier that matched nothing, so a
 * handler can report which lookup failed.
 */
package com.pelvaro.wing;

/**
 * No enabled resource was found for an identifier.
 */
public class NoSuchResourceException extends Exception
{
  private final String resourceId;

  public NoSuchResourceException(String message, String resourceId)
  {
    super(message);
    this.resourceId = resourceId;
  }

  public String getResourceId()
  {
    return resourceId;
  }
}
