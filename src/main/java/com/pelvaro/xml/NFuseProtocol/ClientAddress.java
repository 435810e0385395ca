/*
 * Carries the client address text from a parsed request; it stays null when the request gave none.
 */
package com.pelvaro.xml.NFuseProtocol;

/**
 * The client address a client's XML request gives.
 */
public class ClientAddress
{
  public String ClientAddress;
}
