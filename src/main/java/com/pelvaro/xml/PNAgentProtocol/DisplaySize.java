/*
 * Mirrors the display size element of a request: a mode, a percentage, or a width and height. Each
 * is kept as text and stays null when absent.
 */
package com.pelvaro.xml.PNAgentProtocol;

/**
 * The display size a client's XML request gives.
 */
public class DisplaySize
{
  public ValueType Value;

  /**
   * A display size as a mode, a percentage of the screen, or a dimension.
   */
  public static class ValueType
  {
    public String        Mode;
    public String        Percent;
    public DimensionType Dimension;
  }

  /**
   * A display size in pixels.
   */
  public static class DimensionType
  {
    public String Width;
    public String Height;
  }
}
