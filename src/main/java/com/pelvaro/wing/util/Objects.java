/*
 * Compares two objects: true when both are null, false when only one is, and otherwise the result
 * of first.equals(second).
 */
package com.pelvaro.wing.util;

/**
 * Null-safe comparison of objects.
 */
public final class Objects
{
  private Objects()
  {
  }

  public static boolean equals(Object first, Object second)
  {
    return java.util.Objects.equals(first, second);
  }
}
