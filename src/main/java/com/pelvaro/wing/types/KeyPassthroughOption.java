/*
 * Lists three key routing choices and reads them back from their exact constant names.
 */
package com.pelvaro.wing.types;

import java.util.Arrays;

/**
 * Where key combinations go: to the local desktop, to the session, or to the session in full screen only.
 */
public enum KeyPassthroughOption
{
  LOCAL,
  REMOTE,
  FULL_SCREEN_ONLY;

  /**
   * The inverse of toString; null for null, empty or unknown text.
   */
  public static KeyPassthroughOption fromString(String text)
  {
    // The match is case-sensitive: "FULL_SCREEN_ONLY" matches, but "FullScreenOnly" gives null.
    return Arrays.stream(values()).filter(value -> value.toString().equals(text)).findFirst().orElse(null);
  }
}
