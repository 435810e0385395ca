/*
 * Declares paired getters and setters for a user's session preferences, each using a wrapper type
 * or enum so that null can mean the preference is unset. Several of these are Boolean here but
 * primitive boolean in AppLaunchInfo, such as seamless and virtual COM port, so copying them
 * across needs a null check first.
 */
package com.pelvaro.wing;

import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.BandwidthProfile;
import com.pelvaro.wing.types.ClearTypeRemoting;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.KeyPassthroughOption;

import java.util.Locale;

/**
 * A user's access preferences. A null value means the preference is not set.
 */
public interface AccessPrefs
{
  Boolean getSeamless();

  void setSeamless(Boolean seamless);

  AppDisplaySize getAppDisplaySize();

  void setAppDisplaySize(AppDisplaySize displaySize);

  ClearTypeRemoting getAllowClearTypeRemoting();

  void setAllowClearTypeRemoting(ClearTypeRemoting allowClearTypeRemoting);

  BandwidthProfile getBandwidthProfile();

  void setBandwidthProfile(BandwidthProfile bandwidthProfile);

  ColorDepth getColorDepth();

  void setColorDepth(ColorDepth colorDepth);

  AudioQuality getAudioQuality();

  void setAudioQuality(AudioQuality audioQuality);

  Boolean getPrinterEnabled();

  void setPrinterEnabled(Boolean printerEnabled);

  Boolean getSpecialFolderRedirectionEnabled();

  void setSpecialFolderRedirectionEnabled(Boolean specialFolderRedirectionEnabled);

  Boolean getCOMPortEnabled();

  void setCOMPortEnabled(Boolean comPortEnabled);

  Boolean getVirtualCOMPortEnabled();

  void setVirtualCOMPortEnabled(Boolean virtualCOMPortEnabled);

  KeyPassthroughOption getKeyPassthroughOption();

  void setKeyPassthroughOption(KeyPassthroughOption keyPassthroughOption);

  /**
   * The three authentication choices are independent Booleans, and nothing in this interface stops
   * more than one from being set at once.
   */
  Boolean getSmartCardAuth();

  void setSmartCardAuth(Boolean smartCardAuth);

  Boolean getPassthroughAuth();

  void setPassthroughAuth(Boolean passthroughAuth);

  Boolean getSSPIAuth();

  void setSSPIAuth(Boolean sspiAuth);

  Locale getLocale();

  void setLocale(Locale locale);
}
