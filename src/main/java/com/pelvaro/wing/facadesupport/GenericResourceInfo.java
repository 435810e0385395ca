/*
 * Wraps the attribute map of a resource of unknown type. Unlike its siblings, it lets a caller
 * read any attribute by name.
 */
package com.pelvaro.wing.facadesupport;

import java.util.Map;

/**
 * A resource of a type no other info class knows; it passes any attribute through to the caller.
 */
public class GenericResourceInfo extends AbstractResourceInfoImpl
{
  public GenericResourceInfo(Map abstraction)
  {
    super(abstraction);
  }

  /**
   * @return the attribute's values as the resource gave them, or null when it is absent
   */
  public Object[] getAttributeValues(String name)
  {
    return doGetAttributeValues(name);
  }
}
