/*
 * Holds a document's attribute map and adds nothing to the attribute reads that its superclass
 * provides.
 */
package com.pelvaro.wing.facadesupport;

import java.util.Map;

/**
 * A published document, read through the resource attributes common to all resources.
 */
public class DocumentInfoImpl extends AbstractResourceInfoImpl
{
  public DocumentInfoImpl(Map abstraction)
  {
    super(abstraction);
  }
}
