/*
 * Lists the font smoothing modes, each tied to its digit for the ICA file.
 */
package com.pelvaro.wing.types;

import java.util.Arrays;

/**
 * The font smoothing a session uses; toString gives the number of the ICA file's FontSmoothingType.
 */
public enum ClearTypeRemoting
{
  FONT_SMOOTHING_CLIENT_DEFAULT("0"),
  FONT_SMOOTHING_NONE("1"),
  FONT_SMOOTHING_STANDARD("2"),
  FONT_SMOOTHING_CLEARTYPE("3");

  private final String fontSmoothingType;

  private ClearTypeRemoting(String fontSmoothingType)
  {
    this.fontSmoothingType = fontSmoothingType;
  }

  /**
   * Because toString is overridden, the digit is the text form, not the constant name. So
   * fromString("3") gives FONT_SMOOTHING_CLEARTYPE, while fromString("FONT_SMOOTHING_CLEARTYPE")
   * gives null.
   */
  public String toString()
  {
    return fontSmoothingType;
  }

  /**
   * The inverse of toString; null for null, empty or unknown text.
   */
  public static ClearTypeRemoting fromString(String text)
  {
    return Arrays.stream(values()).filter(value -> value.toString().equals(text)).findFirst().orElse(null);
  }
}
