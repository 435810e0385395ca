/*
 * Gives subclasses typed readers over a resource's attributes. Each reader wraps the map in a
 * Resource and takes the first value of an attribute, falling back to a default when it is absent
 * or empty. The public getters map fixed attribute keys onto these readers, choosing false or null
 * as the default.
 */
package com.pelvaro.wing.facadesupport;

import com.pelvaro.wing.core.Resource;
import com.pelvaro.wing.types.ClientCookie;
import com.pelvaro.wing.webpn.ResourceInfo;

import java.util.Arrays;
import java.util.Map;

/**
 * Reads a resource's attributes by key from a map of attribute name to Object[] values.
 */
public abstract class AbstractResourceInfoImpl implements ResourceInfo
{
  /**
   * The attributes, read by the same rules as any resource the query engine finds.
   */
  private final Resource resource;

  public AbstractResourceInfoImpl(Map abstraction)
  {
    // The map is held through Resource without copying, so later changes to it show through these
    // readers.
    this.resource = new Resource(abstraction);
  }

  /**
   * @return the attribute's values, or null when it is absent
   */
  protected Object[] doGetAttributeValues(String key)
  {
    return resource.getAttributeValues(key);
  }

  /**
   * @return the attribute's first value, or null when it has none
   */
  protected Object doGetAttribute(String key)
  {
    Object[] values = doGetAttributeValues(key);

    // An empty array reads like an absent one, and a null first element also yields null.
    return ((values == null) || (values.length == 0)) ? null : values[0];
  }

  protected String doGetStringAttribute(String key, String defaultValue)
  {
    Object value = doGetAttribute(key);

    return (value == null) ? defaultValue : value.toString();
  }

  protected boolean doGetBooleanAttribute(String key, boolean defaultValue)
  {
    return resource.getBooleanAttribute(key, defaultValue);
  }

  /**
   * Never returns null; an absent attribute gives an empty array.
   */
  public ClientCookie[] getClientCookies()
  {
    Object[] values = doGetAttributeValues( "Citrix.MPS.ClientCookie" );

    // Arrays.copyOf with a target type throws ArrayStoreException if any value is not a
    // ClientCookie. The copy also keeps callers from changing the stored array through the result.
    return ( values == null ) ? new ClientCookie[ 0 ] : Arrays.copyOf( values, values.length, ClientCookie[].class );
  }

  public boolean getShowOnDesktop()
  {
    return doGetBooleanAttribute( "Citrix.MPS.ShowOnDesktop", false );
  }

  public boolean getShowOnStartMenu()
  {
    return doGetBooleanAttribute( "Citrix.MPS.ShowOnStartMenu", false );
  }

  public String getStartMenuRoot()
  {
    return doGetStringAttribute( "Citrix.MPS.StartMenuRoot", null );
  }

  public String getStartMenuPath()
  {
    return doGetStringAttribute( "Citrix.MPS.StartMenuPath", null );
  }

  public boolean getRemoteAccessEnabled()
  {
    return doGetBooleanAttribute( "Citrix.MPS.RemoteAccessEnabled", false );
  }

  /**
   * An absent sequence number gives 0.
   */
  public int getSequenceNumber()
  {
    Object value = doGetAttribute( "Citrix.MPS.SequenceNumber" );

    // The value must be a Number, or the cast throws ClassCastException. A Long of 7 gives 7, and
    // a fraction such as 2.9 truncates to 2.
    return ( value == null ) ? 0 : ((Number)value).intValue();
  }

  public String getServerType()
  {
    return doGetStringAttribute( "Citrix.MPS.ServerType", null );
  }
}
