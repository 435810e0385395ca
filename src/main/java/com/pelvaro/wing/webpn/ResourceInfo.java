/*
 * Declares the read-only view of any found resource: its cookies, its desktop and Start menu
 * placement, remote access, sequence number and server type.
 */
package com.pelvaro.wing.webpn;

import com.pelvaro.wing.types.ClientCookie;

/**
 * What a facade shows of any resource the query engine found.
 */
public interface ResourceInfo
{
  ClientCookie[] getClientCookies();

  boolean getShowOnDesktop();

  boolean getShowOnStartMenu();

  String getStartMenuRoot();

  String getStartMenuPath();

  boolean getRemoteAccessEnabled();

  int getSequenceNumber();

  String getServerType();
}
