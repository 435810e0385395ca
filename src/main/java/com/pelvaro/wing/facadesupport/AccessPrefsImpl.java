/*
 * Holds one user's access preferences as nullable fields, where null means unset, and turns them
 * to and from a flat string map. persist writes every field under its key constant, writing an
 * empty string for null. recover reads the same keys back, checks them all first and only then
 * assigns the fields, so a failed recover leaves the object as it was. equals and hashCode work
 * over the same fields, and equals accepts any AccessPrefs by reading it through its getters. The
 * setters do no checks, so any value, null included, is stored as given.
 */
package com.pelvaro.wing.facadesupport;

import com.pelvaro.wing.AccessPrefs;
import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.BandwidthProfile;
import com.pelvaro.wing.types.ClearTypeRemoting;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.KeyPassthroughOption;
import com.pelvaro.wing.util.Locales;
import com.pelvaro.wing.util.Maps;
import com.pelvaro.wing.util.Objects;

import java.util.Locale;
import java.util.Map;

/**
 * Access Preferences implementation class. It contains API-related properties and methods.
 */
public final class AccessPrefsImpl implements AccessPrefs
{
  /**
   * Every preference starts as null, meaning not set; persist stores such a field as an empty
   * string and recover turns an empty string back into null.
   */
  private Boolean             seamless                      = null;
  private ClearTypeRemoting   allowClearTypeRemoting        = null;
  private AppDisplaySize      appDisplaySize                = null;
  private BandwidthProfile    bandwidthProfile              = null;
  private ColorDepth          colorDepth                    = null;
  private AudioQuality        audioQuality                  = null;
  private Boolean             printerEnabled                = null;
  private Boolean             specialFolderRedirectionEnabled = null;
  private Boolean             comPortEnabled                = null;
  private Boolean             virtualCOMPortEnabled         = null;
  private KeyPassthroughOption keyPassthroughOption          = null;
  private Boolean             smartCardAuth                 = null;
  private Boolean             passthroughAuth               = null;
  private Boolean             sspiAuth                      = null;
  /**
   * Kept as a Locale but persisted as text through Locales.toString with '-' as separator, and
   * parsed back with Locales.fromString using the same separator.
   */
  private Locale              locale                        = null;

  /**
   * Map keys shared by persist and recover; renaming one makes maps written under the old name
   * fail to recover, since recover returns false as soon as a lookup for any key yields null.
   */
  private static final String SEAMLESS_NAME            = "Seamless";
  private static final String DISPLAYSIZE_NAME         = "AppDispSize";
  private static final String PRINTERMAPPING_NAME      = "PrinterMapping";
  private static final String SPECIALFOLDERREDIRECTION_NAME = "SpecialFolderRedirection";
  private static final String COMPORTMAPPING_NAME      = "COMPortMapping";
  private static final String VIRTUALCOMPORT_NAME      = "VirtualCOMPortEmulation";
  private static final String KEYPASSTHROUGH_NAME      = "KeyPassthrough";
  private static final String BANDWIDTH_NAME           = "Bandwidth";
  private static final String COLORDEPTH_NAME          = "ColorDepth";
  private static final String AUDIOQUALITY_NAME        = "AudioQuality";
  private static final String SMARTCARDAUTH_NAME       = "SmartCardAuth";
  private static final String PASSTHROUGHAUTH_NAME     = "PassthroughAuth";
  private static final String SSPIAUTH_NAME            = "SSPIAuth";
  private static final String LOCALE_NAME              = "Locale";
  /**
   * Holds the allowClearTypeRemoting value, so that field travels under this key rather than one
   * named after the field.
   */
  private static final String FONTSMOOTHINGTYPE_NAME   = "FontSmoothingType";

  public Boolean getSeamless()
  {
    return seamless;
  }

  public void setSeamless(Boolean seamless)
  {
    this.seamless = seamless;
  }

  public AppDisplaySize getAppDisplaySize()
  {
    return appDisplaySize;
  }

  public void setAppDisplaySize(AppDisplaySize displaySize)
  {
    this.appDisplaySize = displaySize;
  }

  public BandwidthProfile getBandwidthProfile()
  {
    return bandwidthProfile;
  }

  public void setBandwidthProfile(BandwidthProfile bandwidthProfile)
  {
    this.bandwidthProfile = bandwidthProfile;
  }

  public ColorDepth getColorDepth()
  {
    return colorDepth;
  }

  public void setColorDepth(ColorDepth colorDepth)
  {
    this.colorDepth = colorDepth;
  }

  public AudioQuality getAudioQuality()
  {
    return audioQuality;
  }

  public void setAudioQuality(AudioQuality audioQuality)
  {
    this.audioQuality = audioQuality;
  }

  public Boolean getPrinterEnabled()
  {
    return printerEnabled;
  }

  public void setPrinterEnabled(Boolean printerEnabled)
  {
    this.printerEnabled = printerEnabled;
  }

  public Boolean getSpecialFolderRedirectionEnabled()
  {
    return specialFolderRedirectionEnabled;
  }

  public void setSpecialFolderRedirectionEnabled(Boolean specialFolderRedirectionEnabled)
  {
    this.specialFolderRedirectionEnabled = specialFolderRedirectionEnabled;
  }

  public ClearTypeRemoting getAllowClearTypeRemoting()
  {
	return allowClearTypeRemoting;
  }
  
  public void setAllowClearTypeRemoting(ClearTypeRemoting allowClearTypeRemoting)
  {
	this.allowClearTypeRemoting = allowClearTypeRemoting;
  }
  
  public Boolean getCOMPortEnabled()
  {
    return comPortEnabled;
  }

  public void setCOMPortEnabled(Boolean comPortEnabled)
  {
    this.comPortEnabled = comPortEnabled;
  }

  public Boolean getVirtualCOMPortEnabled()
  {
    return virtualCOMPortEnabled;
  }

  public void setVirtualCOMPortEnabled(Boolean virtualCOMPortEnabled)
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

  public Boolean getSmartCardAuth()
  {
    return smartCardAuth;
  }

  public void setSmartCardAuth(Boolean smartCardAuth)
  {
    this.smartCardAuth = smartCardAuth;
  }

  public Boolean getPassthroughAuth()
  {
    return passthroughAuth;
  }

  public void setPassthroughAuth(Boolean passthroughAuth)
  {
    this.passthroughAuth = passthroughAuth;
  }

  public Boolean getSSPIAuth()
  {
    return sspiAuth;
  }

  public void setSSPIAuth(Boolean sspiAuth)
  {
    this.sspiAuth = sspiAuth;
  }

  public Locale getLocale()
  {
    return locale;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  /**
   * Reads each preference from the other object through its getters, so an AccessPrefs of another
   * class, such as a read-only wrapper, can match. The Boolean and Locale fields, the display size
   * and the ClearType setting go through the Objects.equals helper, while the last four are
   * compared in the return statement.
   */
  public boolean equals(Object obj)
  {
    if ((obj == null) || !(obj instanceof AccessPrefs))
    {
      return false;
    }

    // AccessPrefs
    AccessPrefs other = (AccessPrefs)obj;

    // Desktop appearance
    if (!Objects.equals(this.seamless, other.getSeamless()))
    {
      return false;
    }

    if (!Objects.equals(this.allowClearTypeRemoting, other.getAllowClearTypeRemoting()))
    {
      return false;
    }

    if (!Objects.equals(this.appDisplaySize, other.getAppDisplaySize()))
    {
      return false;
    }

    // Mappings
    if (!Objects.equals(this.printerEnabled, other.getPrinterEnabled()))
    {
      return false;
    }

    if (!Objects.equals(this.specialFolderRedirectionEnabled, other.getSpecialFolderRedirectionEnabled()))
    {
      return false;
    }

    if (!Objects.equals(this.comPortEnabled, other.getCOMPortEnabled()))
    {
      return false;
    }

    if (!Objects.equals(this.virtualCOMPortEnabled, other.getVirtualCOMPortEnabled()))
    {
      return false;
    }

    // Auth Prefs
    if (!Objects.equals(this.smartCardAuth, other.getSmartCardAuth()))
    {
      return false;
    }

    if (!Objects.equals(this.passthroughAuth, other.getPassthroughAuth()))
    {
      return false;
    }

    if (!Objects.equals(this.sspiAuth, other.getSSPIAuth()))
    {
      return false;
    }

    // Locale
    if (!Objects.equals(this.locale, other.getLocale()))
    {
      return false;
    }

    // Bandwidth, key passthrough, color depth and audio quality are compared with ==, so they
    // match only when each pair is the same instance or both are null.
    return ((this.bandwidthProfile         == other.getBandwidthProfile())     &&
            (this.keyPassthroughOption     == other.getKeyPassthroughOption()) &&
            (this.colorDepth               == other.getColorDepth())           &&
            (this.audioQuality             == other.getAudioQuality()));
  }

  /**
   * XORs one term per field, covering the same fields equals checks; an unset field contributes
   * its own fixed constant instead of 0, so a null field does not hash like a field whose hash is
   * 0.
   */
  public int hashCode()
  {
    // Boolean and Locale hashes are shifted by a different amount per field so equal values do not
    // cancel: Boolean.TRUE hashes to 1231, and with seamless and printerEnabled both true the
    // terms are 2462 ^ 4924 instead of 1231 ^ 1231 = 0.
    return ((seamless == null ? -424557146 : (seamless.hashCode() << 1)) ^
            (allowClearTypeRemoting == null ? 1869161513 : allowClearTypeRemoting.hashCode()) ^
            (appDisplaySize == null ? 338412510 : appDisplaySize.hashCode()) ^
            (bandwidthProfile == null ? -1942231494 : bandwidthProfile.hashCode()) ^
            (printerEnabled == null ? 1002970514 : (printerEnabled.hashCode() << 2)) ^
            (comPortEnabled == null ? 66116176 : (comPortEnabled.hashCode() << 3)) ^
            (virtualCOMPortEnabled == null ? 542092289 : (virtualCOMPortEnabled.hashCode() << 4)) ^
            (keyPassthroughOption == null ? 531420714 : keyPassthroughOption.hashCode()) ^
            (colorDepth == null ? -1782807887 : colorDepth.hashCode()) ^
            (audioQuality == null ? -1283434622 : audioQuality.hashCode()) ^
            (smartCardAuth == null ? 373018087 : (smartCardAuth.hashCode() << 5)) ^
            (passthroughAuth == null ? 760959949 : (passthroughAuth.hashCode() << 6)) ^
            (sspiAuth == null ? -801455289 : (sspiAuth.hashCode() << 7)) ^
            (locale == null ? -1413869004 : (locale.hashCode() << 8)) ^
            (specialFolderRedirectionEnabled == null ? 1215127184 : (specialFolderRedirectionEnabled.hashCode() << 9)));
  }

  /**
   * Builds a multi-line dump with one 'Label: value' line per field; StringBuffer prints an unset
   * field as null, while the locale is formatted by Locales.toString with '-'.
   */
  public String toString()
  {
    return new StringBuffer().append("Seamless: ").append(seamless).append("\n").
                              append("App Display Size: ").append(appDisplaySize).append("\n").
                              append("Printer: ").append(printerEnabled).append("\n").
                              append("Special Folder Redirection: ").append(specialFolderRedirectionEnabled).append("\n").
                              append("COM Port: ").append(comPortEnabled).append("\n").
                              append("Virtual COM Port: ").append(virtualCOMPortEnabled).append("\n").
                              append("Key Passthrough: ").append(keyPassthroughOption).append("\n").
                              append("Bandwidth Profile: ").append(bandwidthProfile).append("\n").
                              append("Color Depth: ").append(colorDepth).append("\n").
                              append("Audio Quality: ").append(audioQuality).append("\n").
                              append("SmartCard Auth: ").append(smartCardAuth).append("\n").
                              append("Passthrough Auth: ").append(passthroughAuth).append("\n").
                              append("SSPI Auth: ").append(sspiAuth).append("\n").
                              append("Locale: ").append(Locales.toString(locale, '-')).append("\n").
                              toString();
  }
  
  /**
   * Writes all fifteen preferences into the caller's map, replacing earlier values under the same
   * keys; null fields become empty strings so every key gets an entry, which recover needs in
   * order to succeed.
   */
  public void persist(Map map)
  {
    map.put(AccessPrefsImpl.SEAMLESS_NAME,seamless == null ? "" : seamless.toString());
    map.put(AccessPrefsImpl.DISPLAYSIZE_NAME,appDisplaySize == null ? "" : appDisplaySize.toString());
    map.put(AccessPrefsImpl.PRINTERMAPPING_NAME,printerEnabled == null ? "" : printerEnabled.toString());
    map.put(AccessPrefsImpl.SPECIALFOLDERREDIRECTION_NAME,specialFolderRedirectionEnabled == null ? "" : specialFolderRedirectionEnabled.toString());
    map.put(AccessPrefsImpl.COMPORTMAPPING_NAME,comPortEnabled == null ? "" : comPortEnabled.toString());
    map.put(AccessPrefsImpl.VIRTUALCOMPORT_NAME,virtualCOMPortEnabled == null ? "" : virtualCOMPortEnabled.toString());
    map.put(AccessPrefsImpl.KEYPASSTHROUGH_NAME,keyPassthroughOption == null ? "" : keyPassthroughOption.toString());
    map.put(AccessPrefsImpl.BANDWIDTH_NAME,bandwidthProfile == null ? "" : bandwidthProfile.toString());
    map.put(AccessPrefsImpl.COLORDEPTH_NAME,colorDepth == null ? "" : colorDepth.toString());
    map.put(AccessPrefsImpl.AUDIOQUALITY_NAME,audioQuality == null ? "" : audioQuality.toString());
    map.put(AccessPrefsImpl.SMARTCARDAUTH_NAME,smartCardAuth == null ? "" : smartCardAuth.toString());
    map.put(AccessPrefsImpl.PASSTHROUGHAUTH_NAME,passthroughAuth == null ? "" : passthroughAuth.toString());
    map.put(AccessPrefsImpl.SSPIAUTH_NAME,sspiAuth == null ? "" : sspiAuth.toString());
    // The locale is written in the '-' separated form that recover parses with Locales.fromString.
    map.put(AccessPrefsImpl.LOCALE_NAME,locale == null ? "" : Locales.toString(locale, '-'));
    map.put(AccessPrefsImpl.FONTSMOOTHINGTYPE_NAME, allowClearTypeRemoting == null ? "" : allowClearTypeRemoting.toString());
  }

  /**
   * Restores all preferences from a map in two phases: each key is read and parsed into a local,
   * and the fields are assigned only after every key has passed, returning true. The first entry
   * that is missing or cannot be parsed returns false with the object unchanged.
   */
  public boolean recover(Map map)
  {
    // Ephemeral variables for 2-phase recovery
	  Boolean               newSeamless                       = null;
	  AppDisplaySize        newAppDisplaySize                 = null;
	  Boolean               newPrinterEnabled                 = null;
	  Boolean               newSpecialFolderRedirectionEnabled = null;
	  Boolean               newCOMPortEnabled                 = null;
	  Boolean               newVirtualCOMPortEnabled          = null;
	  KeyPassthroughOption  newKeyPassthroughOption           = null;
	  BandwidthProfile      newBandwidthProfile               = null;
	  ColorDepth            newColorDepth                     = null;
	  AudioQuality          newAudioQuality                   = null;
	  Boolean               newSmartCardAuth                  = null;
	  Boolean               newPassthroughAuth                = null;
	  Boolean               newSSPIAuth                       = null;
	  Locale                newLocale                         = null;
	  ClearTypeRemoting     newAllowClearTypeRemoting	      = null;
	  
    // Seamless
    String value = Maps.getString(map, AccessPrefsImpl.SEAMLESS_NAME, null);
    // booleanValue tolerates null, so parsing before the null check is harmless; any non-empty
    // text other than a case-insensitive true, such as yes, parses to false rather than failing.
    Boolean tmp = booleanValue(value);

    if (value == null)
    {
      return false;
    }

    newSeamless = tmp;

    // Display expectations
    value = Maps.getString(map, AccessPrefsImpl.DISPLAYSIZE_NAME, null);
    // A typed value fails only when the text is non-empty and fromString yields null; an empty
    // string counts as unset, so '' recovers as null while an unrecognised word returns false.
    AppDisplaySize displaySizeValue = AppDisplaySize.fromString(value);
    if ((value == null) || ((displaySizeValue == null) && (value.length() > 0)))
    {
      return false;
    }

    newAppDisplaySize = displaySizeValue;

    // Mappings
    value = Maps.getString(map, AccessPrefsImpl.PRINTERMAPPING_NAME, null);
    tmp   = booleanValue(value);
    if (value == null)
    {
      return false;
    }
    newPrinterEnabled = tmp;

    // Special folder redirection, COM port and virtual COM port follow the printer pattern: a null
    // lookup fails and empty text means unset.
    value = Maps.getString(map, AccessPrefsImpl.SPECIALFOLDERREDIRECTION_NAME, null);
    tmp   = booleanValue(value);
    if (value == null)
    {
      return false;
    }
    newSpecialFolderRedirectionEnabled = tmp;
    
    value = Maps.getString(map, AccessPrefsImpl.COMPORTMAPPING_NAME, null);
    tmp   = booleanValue(value);
    if (value == null)
    {
      return false;
    }
    newCOMPortEnabled = tmp;

    value = Maps.getString(map, AccessPrefsImpl.VIRTUALCOMPORT_NAME, null);
    tmp   = booleanValue(value);
    if (value == null)
    {
      return false;
    }
    newVirtualCOMPortEnabled = tmp;

    // Key Passthrough
    value = Maps.getString(map, AccessPrefsImpl.KEYPASSTHROUGH_NAME, null);
    // Key passthrough, bandwidth, color depth and audio quality below follow the same rule as the
    // display size.
    KeyPassthroughOption keyPassthroughValue = KeyPassthroughOption.fromString(value);
    if ((value == null) || ((keyPassthroughValue == null) && (value.length() > 0)))
    {
      return false;
    }

    newKeyPassthroughOption = keyPassthroughValue;

    // Bandwidth Profile
    value = Maps.getString(map, AccessPrefsImpl.BANDWIDTH_NAME, null);
    BandwidthProfile bandwidthValue = BandwidthProfile.fromString(value);
    if ((value == null) || ((bandwidthValue == null) && (value.length() > 0)))
    {
      return false;
    }

    newBandwidthProfile = bandwidthValue;

    // Color Depth
    value = Maps.getString(map, AccessPrefsImpl.COLORDEPTH_NAME, null);
    ColorDepth colorDepthValue = ColorDepth.fromString(value);
    if ((value == null) || ((colorDepthValue == null) && (value.length() > 0)))
    {
      return false;
    }

    newColorDepth = colorDepthValue;

    // Audio Quality
    value = Maps.getString(map, AccessPrefsImpl.AUDIOQUALITY_NAME, null);
    AudioQuality audioQualityValue = AudioQuality.fromString(value);
    if ((value == null) || ((audioQualityValue == null) && (value.length() > 0)))
    {
      return false;
    }

    newAudioQuality = audioQualityValue;
    
    // Smart card auth
    value = Maps.getString(map, AccessPrefsImpl.SMARTCARDAUTH_NAME, null);
    tmp   = booleanValue(value);
    if (value == null)
    {
      return false;
    }
    newSmartCardAuth = tmp;
    
    // Passthrough auth
    value = Maps.getString(map, AccessPrefsImpl.PASSTHROUGHAUTH_NAME, null);
    tmp   = booleanValue(value);
    if (value == null)
    {
      return false;
    }
    newPassthroughAuth = tmp;

    // SSPI auth
    value = Maps.getString(map, AccessPrefsImpl.SSPIAUTH_NAME, null);
    tmp   = booleanValue(value);
    if (value == null)
    {
      return false;
    }
    newSSPIAuth = tmp;

    // locale
    value = Maps.getString(map, AccessPrefsImpl.LOCALE_NAME, null);
    // Parsed with '-' as separator to match persist; a non-empty string that Locales.fromString
    // cannot parse fails the whole recovery.
    Locale localeValue = Locales.fromString(value, '-');
    if ((value == null) || ((localeValue == null) && (value.length() > 0)))
    {
      return false;
    }
    newLocale = localeValue;
    
    // The ClearType setting is read from the FontSmoothingType key, matching where persist writes
    // it.
    value =  Maps.getString( map, AccessPrefsImpl.FONTSMOOTHINGTYPE_NAME, null );
    ClearTypeRemoting remotingValue = ClearTypeRemoting.fromString(value);
    if (( value == null )||( ( remotingValue == null ) && ( value.length() > 0 )))
    {
      return false;
    }  
    newAllowClearTypeRemoting = remotingValue;

    // Reached only when every key above passed, so all fields change together and a bad map never
    // leaves a mix of old and new values.
    seamless = newSeamless;
    appDisplaySize = newAppDisplaySize;
    printerEnabled = newPrinterEnabled;
    specialFolderRedirectionEnabled = newSpecialFolderRedirectionEnabled;

    comPortEnabled = newCOMPortEnabled;
    virtualCOMPortEnabled = newVirtualCOMPortEnabled;
    keyPassthroughOption = newKeyPassthroughOption;
    bandwidthProfile = newBandwidthProfile;
    colorDepth = newColorDepth;
    audioQuality = newAudioQuality;
    smartCardAuth = newSmartCardAuth;
    passthroughAuth = newPassthroughAuth;
    sspiAuth = newSSPIAuth;
    locale = newLocale;
    allowClearTypeRemoting=newAllowClearTypeRemoting;

    return true;
  }

  /**
   * Turns stored text into a Boolean: null or empty gives null (unset), otherwise Boolean.valueOf,
   * so 'TRUE' gives true and 'no' gives false.
   */
  private static final Boolean booleanValue(String value)
  {
    return ((value != null) && (value.length() != 0)) ? Boolean.valueOf(value) : null;
  }
}
