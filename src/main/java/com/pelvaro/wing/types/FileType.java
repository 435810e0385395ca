/*
 * Wraps a file type name unchanged; toString returns the text given at construction.
 */
package com.pelvaro.wing.types;

/**
 * A type of file that an application opens, as the provider named it.
 */
public class FileType
{
  private final String value;

  public FileType(String value)
  {
    this.value = value;
  }

  public String toString()
  {
    return value;
  }
}
