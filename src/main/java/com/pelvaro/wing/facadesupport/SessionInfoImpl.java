/*
 * Holds a session's attribute map and adds no reads beyond the shared resource attributes.
 */
package com.pelvaro.wing.facadesupport;

import java.util.Map;

/**
 * A user's session, read through the resource attributes common to all resources.
 */
public class SessionInfoImpl extends AbstractResourceInfoImpl
{
  public SessionInfoImpl(Map abstraction)
  {
    super(abstraction);
  }
}
