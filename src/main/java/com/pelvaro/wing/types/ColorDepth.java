/*
 * Lists four colour depths, each tied to its ICA DesiredColor number.
 */
package com.pelvaro.wing.types;

import java.util.Arrays;

/**
 * The colour depth of a session's display.
 */
public enum ColorDepth
{
  COLOR_16(1),
  COLOR_256(2),
  COLOR_HIGH(4),
  COLOR_TRUE(8);

  private final int ica;

  private ColorDepth(int ica)
  {
    this.ica = ica;
  }

  /**
   * @return the number an ICA file's DesiredColor entry takes for this depth
   */
  public int toICA()
  {
    return ica;
  }

  /**
   * The inverse of toString; null for null, empty or unknown text.
   */
  public static ColorDepth fromString(String text)
  {
    // Matches constant names such as "COLOR_HIGH", not the ICA number, so fromString("4") gives
    // null.
    return Arrays.stream(values()).filter(value -> value.toString().equals(text)).findFirst().orElse(null);
  }
}
