/*
 * Carries a colour depth as ICA number text, such as "4".
 */
package com.pelvaro.xml.PNAgentProtocol;

/**
 * The colour depth a client's XML request gives, as the ICA DesiredColor number.
 */
public class ColorDepth
{
  public String Value;
}
