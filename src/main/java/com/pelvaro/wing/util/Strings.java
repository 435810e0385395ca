/*
 * Offers text helpers; the one here hashes a string to fixed-length lower-case hex.
 */
package com.pelvaro.wing.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers for text.
 */
public final class Strings
{
  private Strings()
  {
  }

  /**
   * @return the SHA-256 hash of the text's UTF-8 bytes in lower-case hex, or null for null
   */
  public static String getCryptoHash(String text)
  {
    if (text == null)
    {
      return null;
    }

    try
    {
      // UTF-8 is fixed so that the hash does not depend on the platform's default charset.
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();

      for (byte b : digest)
      {
        // %02x prints a Byte unsigned in two digits, so the 32 digest bytes always give 64
        // characters.
        hex.append(String.format("%02x", b));
      }

      return hex.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      // Every Java runtime must provide SHA-256.
      throw new IllegalStateException(e);
    }
  }
}
