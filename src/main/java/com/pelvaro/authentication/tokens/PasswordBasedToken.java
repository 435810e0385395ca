/*
 * Adds a password to the base token's identity; both are fixed at construction and the password is
 * returned exactly as given.
 */
package com.pelvaro.authentication.tokens;

import com.pelvaro.authentication.AccountIdentity;

/**
 * An access token made of an account and its password.
 */
public class PasswordBasedToken extends AccessToken
{
  private final String password;

  public PasswordBasedToken(AccountIdentity accountIdentity, String password)
  {
    super(accountIdentity);
    this.password = password;
  }

  public String getPassword()
  {
    return password;
  }
}
