/*
 * Checked exception carrying only a message about a configuration that could not be used.
 */
package com.pelvaro.wing.config;

/**
 * The configuration could not be turned into a working engine.
 */
public class ConfigurationException extends Exception
{
  public ConfigurationException(String message)
  {
    super(message);
  }
}
