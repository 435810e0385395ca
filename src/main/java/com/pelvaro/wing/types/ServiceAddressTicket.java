/*
 * Stores a ticket as the host with port 0, so toICAAddress returns the bare ticket text.
 */
package com.pelvaro.wing.types;

/**
 * A server address given as a ticket that the client redeems; the ticket stands in the host's
 * place, so toICAAddress gives the ticket text.
 */
public class ServiceAddressTicket extends ServiceAddress
{
  public ServiceAddressTicket(String ticket)
  {
    super(ticket, 0);
  }
}
