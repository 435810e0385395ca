/*
 * Checks SynchronizedUserEnvironmentAdaptor, which wraps a caller's UserEnvironmentAdaptor. A
 * counting Adaptor stub shows that each state map is fetched from the wrapped adaptor once and
 * then reused as a synchronized view that writes through. It also shows that commit and destroy
 * are forwarded, and that the wrapped adaptor is reported as a child component.
 */
package com.pelvaro.wing.facadesupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelvaro.wing.Component;
import com.pelvaro.wing.UserEnvironmentAdaptor;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The synchronized wrapper around a caller's user environment adaptor.
 */
public class SynchronizedUserEnvironmentAdaptorTest
{
  /**
   * A user environment adaptor as a caller hands one in, counting what it is asked.
   */
  private static class Adaptor implements UserEnvironmentAdaptor
  {
    final Map userState = new HashMap();
    /**
     * Counts getUserState calls so the test can show that the wrapper keeps its view instead of
     * asking again.
     */
    int userStateAsked = 0;
    int commits = 0;
    int destroys = 0;

    public String getComponentDescription() { return "test adaptor"; }
    public int getComponentVersionMajor() { return 1; }
    public int getComponentVersionMinor() { return 0; }
    public long getComponentRevision() { return 0; }
    public String getComponentVendor() { return "test"; }
    public Component[] getChildComponents() { return new Component[0]; }
    /**
     * These return fresh maps on every call, so identical results from the wrapper can only come
     * from its own caching.
     */
    public Map getSessionCache() { return new HashMap(); }
    public Map getSessionState() { return new HashMap(); }
    public Map getClientSessionState() { return new HashMap(); }
    public Map getDeviceState() { return new HashMap(); }
    /**
     * Reports committed once commitState has been forwarded at least once.
     */
    public boolean isCommitted() { return commits > 0; }

    public Map getUserState()
    {
      userStateAsked++;
      return userState;
    }

    public void commitState()
    {
      commits++;
    }

    public void destroy()
    {
      destroys++;
    }
  }

  @Test
  public void stateMapsAreOneSynchronizedViewOfTheWrappedMaps()
  {
    Adaptor wrapped = new Adaptor();
    SynchronizedUserEnvironmentAdaptor adaptor = new SynchronizedUserEnvironmentAdaptor(wrapped);

    Map view = adaptor.getUserState();
    view.put("theme", "dark");

    // Two calls give the same view, the wrapped map is fetched only once, and a put through the
    // view lands in the wrapped map.
    assertSame(view, adaptor.getUserState());
    assertSame(adaptor.getSessionCache(), adaptor.getSessionCache());
    assertEquals(1, wrapped.userStateAsked);
    assertEquals("dark", wrapped.userState.get("theme"));
    // Only the class name is checked, so any map class with Synchronized in its name passes.
    assertTrue(view.getClass().getName().contains("Synchronized"));
  }

  @Test
  public void commitAndDestroyReachTheWrappedAdaptor()
  {
    Adaptor wrapped = new Adaptor();
    SynchronizedUserEnvironmentAdaptor adaptor = new SynchronizedUserEnvironmentAdaptor(wrapped);

    adaptor.commitState();
    assertTrue(adaptor.isCommitted());
    adaptor.destroy();
    assertEquals(1, wrapped.commits);
    assertEquals(1, wrapped.destroys);
    // The wrapped adaptor is exposed as child component 0.
    assertSame(wrapped, adaptor.getChildComponents()[0]);
  }

  @Test(expected = IllegalArgumentException.class)
  public void aNullAdaptorIsRefused()
  {
    // The constructor rejects null at once instead of failing on first use.
    new SynchronizedUserEnvironmentAdaptor(null);
  }
}
