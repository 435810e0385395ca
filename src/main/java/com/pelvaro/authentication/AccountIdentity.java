/*
 * Pairs an account name with its authority, either of which may be null. Each getter takes a
 * fallback, so the caller decides what an absent part reads as.
 */
package com.pelvaro.authentication;

/**
 * A user's account and the authority (such as a domain) that holds it.
 */
public class AccountIdentity
{
  private final String account;
  private final String authority;

  public AccountIdentity(String account, String authority)
  {
    this.account = account;
    this.authority = authority;
  }

  public String getAccount(String defaultValue)
  {
    return (account == null) ? defaultValue : account;
  }

  public String getAuthority(String defaultValue)
  {
    return (authority == null) ? defaultValue : authority;
  }
}
