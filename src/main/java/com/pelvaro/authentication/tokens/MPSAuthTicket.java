/*
 * Extends the identity-only token with four strings from a ticket: its value, type, domain and
 * password. All are fixed at construction and returned exactly as given, including null.
 */
package com.pelvaro.authentication.tokens;

import com.pelvaro.authentication.AccountIdentity;

/**
 * An access token that a farm issued as a logon ticket, with the credentials it may carry.
 */
public class MPSAuthTicket extends AccessToken
{
  private final String ticketValue;
  private final String ticketType;
  private final String ticketDomain;
  private final String ticketPassword;

  public MPSAuthTicket(AccountIdentity accountIdentity, String ticketValue, String ticketType, String ticketDomain, String ticketPassword)
  {
    // The identity goes to AccessToken and may be null, so a ticket without an identity still
    // carries its value and credentials.
    super(accountIdentity);
    this.ticketValue = ticketValue;
    this.ticketType = ticketType;
    this.ticketDomain = ticketDomain;
    this.ticketPassword = ticketPassword;
  }

  public String getTicketValue()
  {
    return ticketValue;
  }

  public String getTicketType()
  {
    return ticketType;
  }

  public String getTicketDomain()
  {
    return ticketDomain;
  }

  public String getTicketPassword()
  {
    return ticketPassword;
  }
}
