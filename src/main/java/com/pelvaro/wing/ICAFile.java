/*
 * Builds an ICA file in memory as an ordered map of section names to ordered key/value maps, then
 * writes it as text. Callers may use a placeholder name for the application's own section and
 * supply the real name later through setAppName, because toString substitutes the name only at
 * write time. overrideWith merges one file into another, and scramblePassword encodes text for the
 * Password entry.
 */
package com.pelvaro.wing;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ICA file: named sections, each holding key=value entries in the order they were first set.
 */
public class ICAFile
{
  /**
   * The section name that stands for the application's own section until the file is written.
   */
  private static final String APPNAME_SECTION = "_$_APPNAME_$_";

  /**
   * Seed of the password scramble; each scrambled byte is the plain byte XORed with the one
   * written before it.
   */
  private static final int SCRAMBLE_SEED = 0xA5;

  /**
   * LinkedHashMap keeps first-insertion order, and putting an existing key again keeps its place,
   * so the output order is the order in which each section and key was first set.
   */
  private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();
  private String appName = null;

  public ICAFile()
  {
  }

  /**
   * Copies every section of the other file, so that changing the copy leaves the original alone.
   */
  public ICAFile(ICAFile other)
  {
    // overrideWith rebuilds every section through setValue, which creates new inner maps, so the
    // copy shares no map with the other file.
    overrideWith(other);
    this.appName = other.appName;
  }

  public void setValue(String section, String key, String value)
  {
    Map<String, String> entries = sections.get(section);

    if (entries == null)
    {
      entries = new LinkedHashMap<String, String>();
      sections.put(section, entries);
    }

    entries.put(key, value);
  }

  public String getValue(String section, String key)
  {
    Map<String, String> entries = sections.get(section);

    return (entries == null) ? null : entries.get(key);
  }

  public void removeValue(String section, String key)
  {
    Map<String, String> entries = sections.get(section);

    if (entries != null)
    {
      entries.remove(key);
    }
  }

  public void setAppName(String appName)
  {
    this.appName = appName;
  }

  /**
   * A null or empty command line removes the entry.
   */
  public void setLongCommandLine(String commandLine)
  {
    if ((commandLine == null) || (commandLine.length() == 0))
    {
      removeValue(APPNAME_SECTION, "LongCommandLine");
    }
    else
    {
      setValue(APPNAME_SECTION, "LongCommandLine", commandLine);
    }
  }

  /**
   * Every entry of the other file replaces or adds to this file's; null changes nothing.
   */
  public void overrideWith(ICAFile other)
  {
    if (other == null)
    {
      return;
    }

    for (Map.Entry<String, Map<String, String>> section : other.sections.entrySet())
    {
      for (Map.Entry<String, String> entry : section.getValue().entrySet())
      {
        setValue(section.getKey(), entry.getKey(), entry.getValue());
      }
    }
  }

  /**
   * Scrambles a password for the Password entry: four hex digits of its UTF-8 length, then each
   * byte XORed with the byte written before it, in hex. Empty or null input gives "".
   */
  public static String scramblePassword(String password)
  {
    if ((password == null) || (password.length() == 0))
    {
      return "";
    }

    byte[] plain = password.getBytes(StandardCharsets.UTF_8);
    // For "ab" the bytes are 0x61 and 0x62 and the prefix is 0002. Then 0x61^0xa5 gives c4 and
    // 0x62^0xc4 gives a6, so the result is 0002c4a6.
    StringBuilder text = new StringBuilder(String.format("%04x", plain.length));
    int previous = SCRAMBLE_SEED;

    for (byte b : plain)
    {
      // Masking with 0xff undoes the sign extension of bytes above 0x7f, keeping each output byte
      // between 0 and 255 and two hex digits wide.
      previous = (b ^ previous) & 0xff;
      text.append(String.format("%02x", previous));
    }

    return text.toString();
  }

  /**
   * Writes each section as [name] and its key=value lines; a null value writes key=.
   */
  public String toString()
  {
    StringBuilder text = new StringBuilder();

    for (Map.Entry<String, Map<String, String>> section : sections.entrySet())
    {
      String name = section.getKey();

      if (appName != null)
      {
        // String.replace changes every occurrence, so a section name that merely contains the
        // placeholder is rewritten too. With no name set, the placeholder is written literally.
        name = name.replace(APPNAME_SECTION, appName);
      }

      text.append('[').append(name).append("]\r\n");

      for (Map.Entry<String, String> entry : section.getValue().entrySet())
      {
        text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append("\r\n");
      }
    }

    return text.toString();
  }
}
