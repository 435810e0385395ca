/*
 * Reads one map entry as text, with a fallback.
 */
package com.pelvaro.wing.util;

import java.util.Map;

/**
 * Reads typed values from raw maps.
 */
public final class Maps
{
  private Maps()
  {
  }

  /**
   * @return the text of the key's value, or the default when the key is absent or its value null
   */
  public static String getString(Map map, Object key, String defaultValue)
  {
    Object value = map.get(key);

    // An Integer 5 gives "5". A null map throws NullPointerException from get.
    return (value == null) ? defaultValue : value.toString();
  }
}
