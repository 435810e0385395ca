/*
 * Lists three bandwidth profiles and reads them back from their exact constant names,
 * case-sensitively.
 */
package com.pelvaro.wing.types;

import java.util.Arrays;

/**
 * The network bandwidth a user expects, which the portal tunes a session for.
 */
public enum BandwidthProfile
{
  HIGH,
  MEDIUM,
  LOW;

  /**
   * The inverse of toString; null for null, empty or unknown text.
   */
  public static BandwidthProfile fromString(String text)
  {
    // Null text matches no constant and gives null.
    return Arrays.stream(values()).filter(value -> value.toString().equals(text)).findFirst().orElse(null);
  }
}
