/*
 * Exposes five separate raw maps of per-user state, plus calls to commit that state, ask whether
 * it is committed and destroy it.
 */
package com.pelvaro.wing;

import java.util.Map;

/**
 * Holds the state that the portal keeps for one user: session, client, user and device state.
 */
public interface UserEnvironmentAdaptor extends Component
{
  Map getSessionCache();

  Map getSessionState();

  Map getClientSessionState();

  Map getUserState();

  Map getDeviceState();

  void commitState();

  boolean isCommitted();

  void destroy();
}
