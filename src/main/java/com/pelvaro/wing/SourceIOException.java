/*
 * Checked exception with a message and cause, thrown by Provider.findResources.
 */
package com.pelvaro.wing;

/**
 * A source of resources failed while answering.
 */
public class SourceIOException extends Exception
{
  public SourceIOException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
