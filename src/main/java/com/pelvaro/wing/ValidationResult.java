/*
 * Two-valued outcome of a token check; isSuccess is true only for SUCCESS.
 */
package com.pelvaro.wing;

/**
 * The outcome of checking an access token.
 */
public enum ValidationResult
{
  SUCCESS,
  FAILURE;

  public boolean isSuccess()
  {
    return this == SUCCESS;
  }
}
