/*
 * Turns a locale into separated text and back, checking the text's shape before it builds a
 * Locale.
 */
package com.pelvaro.wing.util;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Writes a locale as text and reads it back, with a separator of the caller's choosing.
 */
public final class Locales
{
  private Locales()
  {
  }

  /**
   * Joins language, country and variant with the separator, leaving empty parts out; null for null.
   */
  public static String toString(Locale locale, char separator)
  {
    if (locale == null)
    {
      return null;
    }

    StringBuilder text = new StringBuilder();

    // With '_', Locale.CANADA_FRENCH gives "fr_CA". A separator goes only before the second and
    // later non-empty parts.
    for (String part : new String[] { locale.getLanguage(), locale.getCountry(), locale.getVariant() })
    {
      if (part.length() > 0)
      {
        text.append(text.length() > 0 ? String.valueOf(separator) : "").append(part);
      }
    }

    return text.toString();
  }

  /**
   * The inverse of toString; null for null or empty text and for text that is not one to three
   * non-empty parts.
   */
  public static Locale fromString(String text, char separator)
  {
    if ((text == null) || (text.length() == 0))
    {
      return null;
    }

    // Quoting makes the separator literal even when it is a regex symbol such as '.' or '|'. The
    // -1 limit keeps trailing empty parts, so "fr_" splits into two parts and is refused below.
    String[] parts = text.split(Pattern.quote(String.valueOf(separator)), -1);

    for (String part : parts)
    {
      if (part.length() == 0)
      {
        return null;
      }
    }

    switch (parts.length)
    {
      case 1:
        return new Locale(parts[0]);
      case 2:
        return new Locale(parts[0], parts[1]);
      case 3:
        return new Locale(parts[0], parts[1], parts[2]);
      // Four or more parts are refused.
      default:
        return null;
    }
  }
}
