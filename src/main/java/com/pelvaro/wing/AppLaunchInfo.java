/*
 * Collects everything needed to launch one application as plain mutable properties with no checks.
 * These cover names, the server and optional SSL and CGP addresses, the access token and
 * authentication flags, and display, audio, encryption and device-mapping settings. A caller fills
 * it through the setters, and Support reads it back through the getters to build an ICA file.
 * Object fields start null and primitive flags start false, so anything left unset reads as absent
 * or off.
 */
package com.pelvaro.wing;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.ClearTypeRemoting;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.EncryptionLevel;
import com.pelvaro.wing.types.KeyPassthroughOption;
import com.pelvaro.wing.types.ProxySpecification;
import com.pelvaro.wing.types.SSLConnectionMode;
import com.pelvaro.wing.types.ServiceAddress;

/**
 * What the portal knows of one application launch; Support turns it into an ICA file.
 */
public class AppLaunchInfo
{
  private String               internalName;
  private String               friendlyName;
  private String               publisherName;
  private String               commandLine;
  private String               launchReference;
  private ServiceAddress       serverAddress;
  /**
   * Primitive flags such as this one cannot hold null, so an unset flag cannot be told apart from
   * one set to false.
   */
  private boolean              includeClientName;
  private String               clientName;
  /**
   * Held as the base type, so a PasswordBasedToken, an MPSAuthTicket or a plain AccessToken may be
   * stored; readers must test the subtype to reach any credentials.
   */
  private AccessToken          accessToken;
  private boolean              usePassthroughAuth;
  private boolean              useSSPIAuth;
  private boolean              useSmartCardAuth;
  private boolean              overlayCredentialsWithTicket;
  private ColorDepth           colorDepth;
  private AppDisplaySize       displaySize;
  private boolean              isDesktop;
  /**
   * AccessPrefs exposes seamless as a Boolean that may be null. Passing a null Boolean to
   * setSeamless unboxes it and throws NullPointerException, so such a preference must be
   * null-checked before it is copied.
   */
  private boolean              seamless;
  private AudioQuality         audioQuality;
  private EncryptionLevel      encryptionLevel;
  /**
   * The SSL flag, address and connection mode are set separately and nothing here ties them
   * together; an enabled flag with a null address is accepted as is.
   */
  private boolean              sslEnabled;
  private ServiceAddress       sslAddress;
  private SSLConnectionMode    sslConnectionMode;
  private ProxySpecification   networkProxy;
  /**
   * As with SSL, the CGP flag and address are independent fields with no consistency check.
   */
  private boolean              cgpEnabled;
  private ServiceAddress       cgpAddress;
  /**
   * Unlike the COM port mapping field below, this is a primitive boolean, so copying the matching
   * nullable preference needs the same null check as seamless.
   */
  private boolean              virtualCOMPortEnabled;
  private KeyPassthroughOption keyPassthroughOption;
  /**
   * These three are Boolean objects, so null stays available to mean not set, matching the
   * nullable preferences in AccessPrefs. Example copies the printer preference straight in without
   * unboxing.
   */
  private Boolean              comPortMappingEnabled;
  private Boolean              clientPrintingEnabled;
  private Boolean              specialFolderRedirectionEnabled;
  /**
   * Typed as ClearTypeRemoting, the same type AccessPrefs uses for its allowClearTypeRemoting
   * preference, so that value can be passed in directly.
   */
  private ClearTypeRemoting    allowFontSmoothing;
  private boolean              showDesktopViewer;
  private boolean              desktopRestartAllowed;

  public String getInternalName()
  {
    return internalName;
  }

  public void setInternalName(String internalName)
  {
    this.internalName = internalName;
  }

  public String getFriendlyName()
  {
    return friendlyName;
  }

  public void setFriendlyName(String friendlyName)
  {
    this.friendlyName = friendlyName;
  }

  public String getPublisherName()
  {
    return publisherName;
  }

  public void setPublisherName(String publisherName)
  {
    this.publisherName = publisherName;
  }

  public String getCommandLine()
  {
    return commandLine;
  }

  public void setCommandLine(String commandLine)
  {
    this.commandLine = commandLine;
  }

  public String getLaunchReference()
  {
    return launchReference;
  }

  public void setLaunchReference(String launchReference)
  {
    this.launchReference = launchReference;
  }

  public ServiceAddress getServerAddress()
  {
    return serverAddress;
  }

  public void setServerAddress(ServiceAddress serverAddress)
  {
    this.serverAddress = serverAddress;
  }

  public boolean getIncludeClientName()
  {
    return includeClientName;
  }

  public void setIncludeClientName(boolean includeClientName)
  {
    this.includeClientName = includeClientName;
  }

  public String getClientName()
  {
    return clientName;
  }

  public void setClientName(String clientName)
  {
    this.clientName = clientName;
  }

  public AccessToken getAccessToken()
  {
    return accessToken;
  }

  public void setAccessToken(AccessToken accessToken)
  {
    this.accessToken = accessToken;
  }

  public boolean getUsePassthroughAuth()
  {
    return usePassthroughAuth;
  }

  public void setUsePassthroughAuth(boolean usePassthroughAuth)
  {
    this.usePassthroughAuth = usePassthroughAuth;
  }

  public boolean getUseSSPIAuth()
  {
    return useSSPIAuth;
  }

  public void setUseSSPIAuth(boolean useSSPIAuth)
  {
    this.useSSPIAuth = useSSPIAuth;
  }

  public boolean getUseSmartCardAuth()
  {
    return useSmartCardAuth;
  }

  public void setUseSmartCardAuth(boolean useSmartCardAuth)
  {
    this.useSmartCardAuth = useSmartCardAuth;
  }

  public boolean getOverlayCredentialsWithTicket()
  {
    return overlayCredentialsWithTicket;
  }

  public void setOverlayCredentialsWithTicket(boolean overlayCredentialsWithTicket)
  {
    this.overlayCredentialsWithTicket = overlayCredentialsWithTicket;
  }

  public ColorDepth getColorDepth()
  {
    return colorDepth;
  }

  public void setColorDepth(ColorDepth colorDepth)
  {
    this.colorDepth = colorDepth;
  }

  public AppDisplaySize getDisplaySize()
  {
    return displaySize;
  }

  public void setDisplaySize(AppDisplaySize displaySize)
  {
    this.displaySize = displaySize;
  }

  /**
   * Read through getIsDesktop rather than isDesktop, since the field name itself begins with is.
   */
  public boolean getIsDesktop()
  {
    return isDesktop;
  }

  public void setIsDesktop(boolean isDesktop)
  {
    this.isDesktop = isDesktop;
  }

  public boolean getSeamless()
  {
    return seamless;
  }

  /**
   * Takes a primitive, so a Boolean argument is unboxed at the call and a null one throws there.
   */
  public void setSeamless(boolean seamless)
  {
    this.seamless = seamless;
  }

  public AudioQuality getAudioQuality()
  {
    return audioQuality;
  }

  public void setAudioQuality(AudioQuality audioQuality)
  {
    this.audioQuality = audioQuality;
  }

  public EncryptionLevel getEncryptionLevel()
  {
    return encryptionLevel;
  }

  public void setEncryptionLevel(EncryptionLevel encryptionLevel)
  {
    this.encryptionLevel = encryptionLevel;
  }

  /**
   * Getters for acronym properties keep the acronym in capitals, as in getSSLEnabled and
   * getCGPEnabled, while the fields use camel case.
   */
  public boolean getSSLEnabled()
  {
    return sslEnabled;
  }

  public void setSSLEnabled(boolean sslEnabled)
  {
    this.sslEnabled = sslEnabled;
  }

  public ServiceAddress getSSLAddress()
  {
    return sslAddress;
  }

  public void setSSLAddress(ServiceAddress sslAddress)
  {
    this.sslAddress = sslAddress;
  }

  public SSLConnectionMode getSSLConnectionMode()
  {
    return sslConnectionMode;
  }

  public void setSSLConnectionMode(SSLConnectionMode sslConnectionMode)
  {
    this.sslConnectionMode = sslConnectionMode;
  }

  public ProxySpecification getNetworkProxy()
  {
    return networkProxy;
  }

  public void setNetworkProxy(ProxySpecification networkProxy)
  {
    this.networkProxy = networkProxy;
  }

  public boolean getCGPEnabled()
  {
    return cgpEnabled;
  }

  public void setCGPEnabled(boolean cgpEnabled)
  {
    this.cgpEnabled = cgpEnabled;
  }

  public ServiceAddress getCGPAddress()
  {
    return cgpAddress;
  }

  public void setCGPAddress(ServiceAddress cgpAddress)
  {
    this.cgpAddress = cgpAddress;
  }

  public boolean getVirtualCOMPortEnabled()
  {
    return virtualCOMPortEnabled;
  }

  public void setVirtualCOMPortEnabled(boolean virtualCOMPortEnabled)
  {
    this.virtualCOMPortEnabled = virtualCOMPortEnabled;
  }

  public KeyPassthroughOption getKeyPassthroughOption()
  {
    return keyPassthroughOption;
  }

  public void setKeyPassthroughOption(KeyPassthroughOption keyPassthroughOption)
  {
    this.keyPassthroughOption = keyPassthroughOption;
  }

  /**
   * May return null when the value was never set; callers that need a boolean must decide what
   * null means before unboxing.
   */
  public Boolean getCOMPortMappingEnabled()
  {
    return comPortMappingEnabled;
  }

  public void setCOMPortMappingEnabled(Boolean comPortMappingEnabled)
  {
    this.comPortMappingEnabled = comPortMappingEnabled;
  }

  public Boolean getClientPrintingEnabled()
  {
    return clientPrintingEnabled;
  }

  public void setClientPrintingEnabled(Boolean clientPrintingEnabled)
  {
    this.clientPrintingEnabled = clientPrintingEnabled;
  }

  public Boolean getSpecialFolderRedirectionEnabled()
  {
    return specialFolderRedirectionEnabled;
  }

  public void setSpecialFolderRedirectionEnabled(Boolean specialFolderRedirectionEnabled)
  {
    this.specialFolderRedirectionEnabled = specialFolderRedirectionEnabled;
  }

  public ClearTypeRemoting getAllowFontSmoothing()
  {
    return allowFontSmoothing;
  }

  public void setAllowFontSmoothing(ClearTypeRemoting allowFontSmoothing)
  {
    this.allowFontSmoothing = allowFontSmoothing;
  }

  public boolean getShowDesktopViewer()
  {
    return showDesktopViewer;
  }

  public void setShowDesktopViewer(boolean showDesktopViewer)
  {
    this.showDesktopViewer = showDesktopViewer;
  }

  /**
   * The only getter here with the is prefix; code that finds properties by getter name must accept
   * both forms.
   */
  public boolean isDesktopRestartAllowed()
  {
    return desktopRestartAllowed;
  }

  public void setDesktopRestartAllowed(boolean desktopRestartAllowed)
  {
    this.desktopRestartAllowed = desktopRestartAllowed;
  }
}
