/*
 * Carries key passthrough text from a request, such as "FullScreenOnly".
 */
package com.pelvaro.xml.PNAgentProtocol;

/**
 * The key passthrough setting a client's XML request gives.
 */
public class TransparentKeyPassthrough
{
  public String Value;
}
