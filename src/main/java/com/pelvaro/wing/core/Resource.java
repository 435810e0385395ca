/*
 * Wraps a caller's map of attribute names to Object[] values and reads it in three forms: raw
 * arrays, arrays of strings and a single boolean.
 */
package com.pelvaro.wing.core;

import java.util.Iterator;
import java.util.Map;

/**
 * A resource found by a query: named attributes, each with an array of values.
 */
public class Resource
{
  private final Map attributes;

  /**
   * @param attributes a Map of attribute name to Object[] values
   */
  public Resource(Map attributes)
  {
    this.attributes = attributes;
  }

  public Iterator getAttributeNames()
  {
    return attributes.keySet().iterator();
  }

  public Object[] getAttributeValues(String name)
  {
    // A value stored under the name that is not an Object[] makes this cast throw
    // ClassCastException.
    return (Object[])attributes.get(name);
  }

  /**
   * Gives each value's text; a null value stays null.
   */
  public String[] getAttributeStringValues(String name)
  {
    Object[] values = getAttributeValues(name);

    if (values == null)
    {
      return null;
    }

    String[] strings = new String[values.length];

    for (int i = 0; i < values.length; i++)
    {
      strings[i] = (values[i] == null) ? null : values[i].toString();
    }

    return strings;
  }

  /**
   * Reads the first value, a Boolean or its text, as a boolean; the default when there is none.
   */
  public boolean getBooleanAttribute(String name, boolean defaultValue)
  {
    Object[] values = getAttributeValues(name);

    if ((values == null) || (values.length == 0) || (values[0] == null))
    {
      return defaultValue;
    }

    // parseBoolean ignores case and treats any text but true as false, so "TRUE" gives true and
    // "yes" gives false; values after the first are ignored.
    return Boolean.parseBoolean(values[0].toString());
  }
}
