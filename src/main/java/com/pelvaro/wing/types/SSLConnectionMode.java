/*
 * Pairs a cipher suite with a protocol, both set once; each getter returns null exactly when null
 * was passed in.
 */
package com.pelvaro.wing.types;

/**
 * The cipher suite and protocol of an SSL connection; either may be null to let the client choose.
 */
public class SSLConnectionMode
{
  private final CipherSuite cipher;
  private final SSLProtocol protocol;

  public SSLConnectionMode(CipherSuite cipher, SSLProtocol protocol)
  {
    this.cipher = cipher;
    this.protocol = protocol;
  }

  public CipherSuite getCipher()
  {
    return cipher;
  }

  public SSLProtocol getProtocol()
  {
    return protocol;
  }
}
