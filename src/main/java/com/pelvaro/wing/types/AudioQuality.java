/*
 * Lists the sound qualities a session can use and reads them back from their exact constant names.
 */
package com.pelvaro.wing.types;

import java.util.Arrays;

/**
 * The quality of the sound a session sends to the client.
 */
public enum AudioQuality
{
  HIGH,
  MEDIUM,
  LOW,
  OFF;

  /**
   * The inverse of toString; null for null, empty or unknown text.
   */
  public static AudioQuality fromString(String text)
  {
    // equals makes the match case-sensitive: "MEDIUM" matches, but "Medium" gives null.
    return Arrays.stream(values()).filter(value -> value.toString().equals(text)).findFirst().orElse(null);
  }
}
