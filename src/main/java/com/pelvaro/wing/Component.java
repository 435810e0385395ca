/*
 * Describes a portal component's identity and version, and returns its children so that a whole
 * tree can be walked.
 */
package com.pelvaro.wing;

/**
 * A part of the portal that describes itself and the parts it holds.
 */
public interface Component
{
  String getComponentDescription();

  int getComponentVersionMajor();

  int getComponentVersionMinor();

  long getComponentRevision();

  String getComponentVendor();

  Component[] getChildComponents();
}
