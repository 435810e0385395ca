/*
 * Names the two cipher suite sets that an SSL connection may be limited to.
 */
package com.pelvaro.wing.types;

/**
 * The set of SSL ciphers a connection may use.
 */
public enum CipherSuite
{
  GOV,
  COM
}
