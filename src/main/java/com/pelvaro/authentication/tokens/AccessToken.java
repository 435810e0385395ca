/*
 * Base token holding only an optional account identity, fixed at construction; subclasses add the
 * proof, such as a password or a ticket.
 */
package com.pelvaro.authentication.tokens;

import com.pelvaro.authentication.AccountIdentity;

/**
 * Proof of who a user is; the identity may be null for an anonymous user.
 */
public class AccessToken
{
  private final AccountIdentity accountIdentity;

  public AccessToken(AccountIdentity accountIdentity)
  {
    this.accountIdentity = accountIdentity;
  }

  public AccountIdentity getAccountIdentity()
  {
    return accountIdentity;
  }
}
