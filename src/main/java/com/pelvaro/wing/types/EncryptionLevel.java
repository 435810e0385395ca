/*
 * Lists the session encryption levels, from basic up to 128-bit RC5.
 */
package com.pelvaro.wing.types;

/**
 * How a session's traffic is encrypted.
 */
public enum EncryptionLevel
{
  BASIC,
  RC5_LOGIN,
  RC5_40,
  RC5_56,
  RC5_128
}
