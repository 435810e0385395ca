/*
 * Names the two secure channel protocols that a connection may request.
 */
package com.pelvaro.wing.types;

/**
 * The secure channel protocol of an SSL connection.
 */
public enum SSLProtocol
{
  SSL,
  TLS
}
