/*
 * Carries the audio text of a parsed request, such as "Medium".
 */
package com.pelvaro.xml.PNAgentProtocol;

/**
 * The audio setting a client's XML request gives.
 */
public class Audio
{
  public String Value;
}
