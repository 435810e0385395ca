/*
 * Holds a folder's attribute map; all of its attribute reads come unchanged from the shared
 * superclass.
 */
package com.pelvaro.wing.facadesupport;

import java.util.Map;

/**
 * A folder of published resources, read through the resource attributes common to all resources.
 */
public class FolderInfoImpl extends AbstractResourceInfoImpl
{
  public FolderInfoImpl(Map abstraction)
  {
    super(abstraction);
  }
}
