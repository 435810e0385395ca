/*
 * Wraps another AccessPrefs and exposes it without allowing changes: every getter forwards to the
 * wrapped object and every setter throws UnsupportedOperationException. The wrapper keeps only a
 * reference, so changes made to the wrapped object through other references show up in its
 * getters. Handing out this wrapper lets code pass preferences on while blocking edits through
 * that reference.
 */
package com.pelvaro.wing.facadesupport;

import com.pelvaro.wing.AccessPrefs;
import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.BandwidthProfile;
import com.pelvaro.wing.types.ClearTypeRemoting;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.KeyPassthroughOption;

import java.util.Locale;

/**
 * Read-only wrapper for access preferences
 */
public final class AccessPrefsReadOnlyWrapper implements AccessPrefs
{
  /**
   * Set once by the constructor and not reassigned anywhere here, so the forwarding getters need
   * no null checks.
   */
  private AccessPrefs wrapped = null;

  /**
   * Rejects null up front with IllegalArgumentException so a bad wrapper fails at construction
   * rather than at the first getter call.
   */
  public AccessPrefsReadOnlyWrapper(AccessPrefs wrapped)
  {
    if (wrapped == null)
    {
      throw new IllegalArgumentException("Wrapped AccessPrefs must be non-null");
    }

    this.wrapped = wrapped;
  }

  /**
   * Getters return whatever the wrapped object returns, including null for an unset preference.
   */
  public Boolean getSeamless()
  {
    return wrapped.getSeamless();
  }

  /**
   * Each setter throws without touching the wrapped object, so code that tries to change
   * preferences through this view fails at the call rather than silently doing nothing.
   */
  public void setSeamless(Boolean seamless)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  public AppDisplaySize getAppDisplaySize()
  {
    return wrapped.getAppDisplaySize();
  }

  public void setAppDisplaySize(AppDisplaySize displaySize)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  public ClearTypeRemoting getAllowClearTypeRemoting()
  {
	return wrapped.getAllowClearTypeRemoting();
  }

  public void setAllowClearTypeRemoting(ClearTypeRemoting allowClearTypeRemoting)
  {
	throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  public BandwidthProfile getBandwidthProfile()
  {
    return wrapped.getBandwidthProfile();
  }

  public void setBandwidthProfile(BandwidthProfile bandwidthProfile)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  public ColorDepth getColorDepth()
  {
    return wrapped.getColorDepth();
  }

  public void setColorDepth(ColorDepth colorDepth)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  public AudioQuality getAudioQuality()
  {
    return wrapped.getAudioQuality();
  }

  public void setAudioQuality(AudioQuality audioQuality)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  public Boolean getPrinterEnabled()
  {
    return wrapped.getPrinterEnabled();
  }

  public void setPrinterEnabled(Boolean printerEnabled)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  public Boolean getSpecialFolderRedirectionEnabled()
  {
	return wrapped.getSpecialFolderRedirectionEnabled();
  }

  public void setSpecialFolderRedirectionEnabled(Boolean specialFolderRedirectionEnabled)
  {
	throw new UnsupportedOperationException("Read-only AccessPrefs");
  }
  
  public Boolean getCOMPortEnabled()
  {
    return wrapped.getCOMPortEnabled();
  }

  public void setCOMPortEnabled(Boolean comPortEnabled)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  public Boolean getVirtualCOMPortEnabled()
  {
    return wrapped.getVirtualCOMPortEnabled();
  }

  public void setVirtualCOMPortEnabled(Boolean virtualCOMPortEnabled)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  public KeyPassthroughOption getKeyPassthroughOption()
  {
    return wrapped.getKeyPassthroughOption();
  }

  public void setKeyPassthroughOption(KeyPassthroughOption keyPassthroughOption)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  public Boolean getSmartCardAuth()
  {
    return wrapped.getSmartCardAuth();
  }

  public void setSmartCardAuth(Boolean smartCardAuth)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  public Boolean getPassthroughAuth()
  {
    return wrapped.getPassthroughAuth();
  }

  public void setPassthroughAuth(Boolean passthroughAuth)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  public Boolean getSSPIAuth()
  {
    return wrapped.getSSPIAuth();
  }

  public void setSSPIAuth(Boolean sspiAuth)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }

  /**
   * The locale is returned as the wrapped object hands it out; the wrapper itself makes no copy.
   */
  public Locale getLocale()
  {
    return wrapped.getLocale();
  }

  public void setLocale(Locale locale)
  {
    throw new UnsupportedOperationException("Read-only AccessPrefs");
  }
}
