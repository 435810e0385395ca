package com.pelvaro.wing.types;

/**
 * How the answers of several farms to one access token combine.
 */
public enum MultiFarmAuthMode
{
  /** Valid when any farm finds the token valid; farms that are down are skipped. */
  ANY,
  /** Valid only when every farm that answers finds the token valid; farms that are down are skipped. */
  ALL,
  /** The first farm that answers decides, and a farm's error ends the call. */
  FIRST
}
