package com.pelvaro.wing.facadesupport;

import com.pelvaro.wing.webpn.DesktopInfo;

import java.util.Map;

/**
 * Desktop info implementation class. It contains API-related properties and methods.
 */
public class DesktopInfoImpl extends ApplicationInfoImpl implements DesktopInfo
{
  public DesktopInfoImpl(Map abstraction)
  {
    super(abstraction);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.pelvaro.wing.webpn.DesktopInfo#canPowerOff()
   */
  public boolean canPowerOff()
  {
    // false is passed as the fallback for when the attribute is not set.
    return doGetBooleanAttribute("Citrix.MPS.DesktopCanPowerOff", false);
  }
}
