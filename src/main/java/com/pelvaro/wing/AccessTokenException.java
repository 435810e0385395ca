/*
 * Checked exception, carrying only a message, that Provider.findResources may throw.
 */
package com.pelvaro.wing;

/**
 * An access token was refused or could not be used.
 */
public class AccessTokenException extends Exception
{
  public AccessTokenException(String message)
  {
    super(message);
  }
}
