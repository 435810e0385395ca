/*
 * Builds a RAD file as one ordered map of keys to values and writes it as CRLF-ended key=value
 * lines with no sections.
 */
package com.pelvaro.wing;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A RAD file that launches a streamed application: key=value lines in the order first set.
 */
public class RADFile
{
  private final Map<String, String> values = new LinkedHashMap<String, String>();

  public void setValue(String key, String value)
  {
    // Setting a key again replaces its value but keeps its first position in the output.
    values.put(key, value);
  }

  /**
   * Writes one key=value line for each entry; a null value writes key=.
   */
  public String toString()
  {
    StringBuilder text = new StringBuilder();

    for (Map.Entry<String, String> entry : values.entrySet())
    {
      text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append("\r\n");
    }

    return text.toString();
  }
}
