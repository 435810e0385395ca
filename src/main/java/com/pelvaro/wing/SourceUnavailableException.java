/*
 * Subclass of SourceIOException, so any handler for source read failures also catches an
 * unreachable source.
 */
package com.pelvaro.wing;

/**
 * A source of resources could not be reached at all.
 */
public class SourceUnavailableException extends SourceIOException
{
  public SourceUnavailableException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
