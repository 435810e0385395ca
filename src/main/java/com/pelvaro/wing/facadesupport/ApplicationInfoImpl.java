/*
 * Exposes one application entry as typed values read from an attribute map passed to the
 * superclass. Each getter looks up a fixed attribute key through the inherited doGet helpers and
 * casts the stored object to the expected type. The map must therefore already hold values of
 * those types, or the cast throws ClassCastException. Several getters simply forward to the
 * superclass to satisfy ApplicationInfo.
 */
package com.pelvaro.wing.facadesupport;

import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.ClientCookie;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.EncryptionLevel;
import com.pelvaro.wing.types.FileType;
import com.pelvaro.wing.webpn.ApplicationInfo;

import java.util.Map;

public class ApplicationInfoImpl extends AbstractResourceInfoImpl implements ApplicationInfo
{
  public ApplicationInfoImpl(Map abstraction)
  {
    super(abstraction);
  }

  public String getInternalAppName()
  {
    return doGetStringAttribute( "Citrix.IdAtSource", null );
  }

  public ColorDepth getColorDepth()
  {
    return (ColorDepth)doGetAttribute( "Citrix.MPS.ColorDepth" );
  }

  public AppDisplaySize getDisplaySize()
  {
    return (AppDisplaySize)doGetAttribute( "Citrix.MPS.AppDisplaySize" );
  }

  public AudioQuality getAudioQuality()
  {
    return (AudioQuality)doGetAttribute( "Citrix.MPS.AudioQuality" );
  }

  public EncryptionLevel getEncryptionLevel()
  {
    return (EncryptionLevel)doGetAttribute( "Citrix.MPS.Encryption" );
  }

  /**
   * Passes false as the fallback for this and the other boolean lookups.
   */
  public boolean getSSLEnabled()
  {
    return doGetBooleanAttribute( "Citrix.MPS.SSLEnabled", false );
  }

  /**
   * Forwards unchanged to the superclass implementation, like the other getters that only call
   * super.
   */
  public ClientCookie[] getClientCookies()
  {
    return super.getClientCookies();
  }

  public boolean getShowOnDesktop()
  {
    return super.getShowOnDesktop();
  }

  public boolean getShowOnStartMenu()
  {
    return super.getShowOnStartMenu();
  }

  public String getStartMenuRoot()
  {
    return super.getStartMenuRoot();
  }

  public String getStartMenuPath()
  {
    return super.getStartMenuPath();
  }

  /**
   * Copies the multi-valued attribute into a typed array element by element; when the lookup
   * yields null it returns an empty array, so callers never receive null.
   */
  public FileType[] getFileTypes()
  {
    Object[] attributes = doGetAttributeValues( "Citrix.MPS.PlaysFileType" );
    FileType[] values;

    if ( attributes != null )
    {
      values = new FileType[ attributes.length ];

      for (int i = 0; i < attributes.length; i++)
      {
        values[ i ] = (FileType)attributes[ i ];
      }
    }
    else
    {
      values = new FileType[ 0 ];
    }

    return ( values );
  }

  /**
   * Same conversion as getFileTypes, for client types, again returning an empty array rather than
   * null.
   */
  public ClientType[] getClientTypes()
  {
    Object[] attributes = doGetAttributeValues( "Citrix.MPS.AccessClient" );
    ClientType[] values;

    if ( attributes != null )
    {
      values = new ClientType[ attributes.length ];

      for ( int i = 0; i < attributes.length; i++ )
      {
        values[ i ] = (ClientType)attributes[ i ];
      }
    }
    else
    {
      values = new ClientType[ 0 ];
    }

    return ( values );
  }

  public boolean getAppIsDesktop()
  {
    return doGetBooleanAttribute( "Citrix.MPS.AppIsDesktop", false );
  }

  public boolean getRemoteAccessEnabled()
  {
    return super.getRemoteAccessEnabled();
  }

  public int getSequenceNumber()
  {
    return super.getSequenceNumber();
  }
  
  public String getServerType()
  {
    return super.getServerType();
  }
}
