/*
 * Parses, holds and prints a display size in one of four forms, and fromString and toString are
 * inverses for every value they produce. Each immutable object keeps a kind and only the numbers
 * that kind uses. Unused numbers stay 0, so equals and hashCode can compare all four fields
 * without looking at the kind.
 */
package com.pelvaro.wing.types;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The size of a session's window: a percentage of the screen, a width and height in pixels, the
 * full screen, or seamless windows with a width and height. Written as "75%", "1024x768",
 * "fullscreen" or "seamless:1024x768".
 */
public final class AppDisplaySize
{
  /**
   * The four kinds of display size.
   */
  private enum Kind
  {
    PERCENTAGE,
    PIXELS,
    FULL_SCREEN,
    SEAMLESS
  }

  private static final String  FULL_SCREEN_TEXT = "fullscreen";
  private static final String  SEAMLESS_PREFIX  = "seamless:";
  /**
   * Both patterns must match the whole string and accept only ASCII digits with no sign, so "-5%"
   * and " 75%" do not match.
   */
  private static final Pattern PERCENTAGE_TEXT  = Pattern.compile("(\\d+)%");
  private static final Pattern PIXELS_TEXT      = Pattern.compile("(\\d+)x(\\d+)");

  private final Kind kind;
  private final int  percentage;
  private final long width;
  private final long height;

  private AppDisplaySize(Kind kind, int percentage, long width, long height)
  {
    this.kind = kind;
    this.percentage = percentage;
    this.width = width;
    this.height = height;
  }

  public static AppDisplaySize fromFullScreen()
  {
    return new AppDisplaySize(Kind.FULL_SCREEN, 0, 0, 0);
  }

  /**
   * The inverse of toString; null for null or text that is none of the four forms.
   */
  public static AppDisplaySize fromString(String text)
  {
    if (text == null)
    {
      return null;
    }

    // The match is case-sensitive, so "FullScreen" falls through and ends as null.
    if (text.equals(FULL_SCREEN_TEXT))
    {
      return fromFullScreen();
    }

    try
    {
      Matcher matcher = PERCENTAGE_TEXT.matcher(text);

      if (matcher.matches())
      {
        // Digits beyond int range, such as "3000000000%", throw here and land in the catch.
        return new AppDisplaySize(Kind.PERCENTAGE, Integer.parseInt(matcher.group(1)), 0, 0);
      }

      // Trace: "seamless:1024x768" loses its prefix, matches 1024 and 768, and gives SEAMLESS.
      // "seamless:75%" matches neither pattern and gives null.
      boolean seamless = text.startsWith(SEAMLESS_PREFIX);

      matcher = PIXELS_TEXT.matcher(seamless ? text.substring(SEAMLESS_PREFIX.length()) : text);
      if (matcher.matches())
      {
        return new AppDisplaySize(seamless ? Kind.SEAMLESS : Kind.PIXELS, 0, Long.parseLong(matcher.group(1)), Long.parseLong(matcher.group(2)));
      }
    }
    catch (NumberFormatException e)
    {
      // Too many digits for the number: not a size this type can hold.
    }

    return null;
  }

  public boolean isPercentage()
  {
    return kind == Kind.PERCENTAGE;
  }

  public int getPercentage()
  {
    return percentage;
  }

  public boolean isPixels()
  {
    return kind == Kind.PIXELS;
  }

  public boolean isFullScreen()
  {
    return kind == Kind.FULL_SCREEN;
  }

  public boolean isSeamless()
  {
    return kind == Kind.SEAMLESS;
  }

  public long getWidth()
  {
    return width;
  }

  public long getHeight()
  {
    return height;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof AppDisplaySize))
    {
      return false;
    }

    AppDisplaySize other = (AppDisplaySize)obj;

    // The kind takes part in the comparison, so "1024x768" and "seamless:1024x768" are not equal
    // even though their numbers match.
    return (kind == other.kind) && (percentage == other.percentage) && (width == other.width) && (height == other.height);
  }

  public int hashCode()
  {
    // The ordinal is used instead of the enum itself, so the hash stays the same from one JVM run
    // to the next.
    return Objects.hash(kind.ordinal(), percentage, width, height);
  }

  public String toString()
  {
    switch (kind)
    {
      case PERCENTAGE:
        return percentage + "%";
      case PIXELS:
        return width + "x" + height;
      case SEAMLESS:
        return SEAMLESS_PREFIX + width + "x" + height;
      // FULL_SCREEN is the only kind left, so it takes the default branch.
      default:
        return FULL_SCREEN_TEXT;
    }
  }
}
