/*
 * Wraps one ValidationResult, fixed at construction, as the answer to a token check; callers test
 * it with isSuccess.
 */
package com.pelvaro.wing;

/**
 * What a farm answered when asked whether an access token is valid.
 */
public class AccessTokenValidity
{
  private final ValidationResult validationResult;

  public AccessTokenValidity(ValidationResult validationResult)
  {
    this.validationResult = validationResult;
  }

  public ValidationResult getValidationResult()
  {
    return validationResult;
  }
}
