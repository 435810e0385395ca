/*
 * Adds to the application view whether the desktop can be powered off.
 */
package com.pelvaro.wing.webpn;

/**
 * What a facade shows of a published desktop.
 */
public interface DesktopInfo extends ApplicationInfo
{
  boolean canPowerOff();
}
