/*
 * Checks that AccessPrefsImpl writes every preference to a map and reads it back unchanged. It
 * also checks that a failed read leaves the object untouched, that equality sees each field, and
 * that AccessPrefsReadOnlyWrapper shows the live preferences but refuses changes. Most tests start
 * from everyPreferenceSet, so a field missed anywhere breaks equality.
 */
package com.pelvaro.wing.facadesupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.BandwidthProfile;
import com.pelvaro.wing.types.ClearTypeRemoting;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.KeyPassthroughOption;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

/**
 * Access preferences: persist and recover, equality, and the read-only wrapper.
 */
public class AccessPrefsTest
{
  /**
   * Gives every setter a non-null value, so any field that persist or recover drops shows up as an
   * inequality. Each call builds a separate object that is equal to the others.
   */
  private static AccessPrefsImpl everyPreferenceSet()
  {
    AccessPrefsImpl prefs = new AccessPrefsImpl();

    prefs.setSeamless(Boolean.TRUE);
    prefs.setAppDisplaySize(AppDisplaySize.fromString("seamless:1280x1024"));
    prefs.setAllowClearTypeRemoting(ClearTypeRemoting.FONT_SMOOTHING_CLEARTYPE);
    prefs.setBandwidthProfile(BandwidthProfile.LOW);
    prefs.setColorDepth(ColorDepth.COLOR_HIGH);
    prefs.setAudioQuality(AudioQuality.MEDIUM);
    prefs.setPrinterEnabled(Boolean.TRUE);
    prefs.setSpecialFolderRedirectionEnabled(Boolean.FALSE);
    prefs.setCOMPortEnabled(Boolean.TRUE);
    prefs.setVirtualCOMPortEnabled(Boolean.FALSE);
    prefs.setKeyPassthroughOption(KeyPassthroughOption.FULL_SCREEN_ONLY);
    prefs.setSmartCardAuth(Boolean.FALSE);
    prefs.setPassthroughAuth(Boolean.TRUE);
    prefs.setSSPIAuth(Boolean.FALSE);
    prefs.setLocale(Locale.CANADA_FRENCH);
    return prefs;
  }

  private static Map persisted(AccessPrefsImpl prefs)
  {
    Map map = new HashMap();

    prefs.persist(map);
    return map;
  }

  @Test
  public void everyPreferenceSurvivesPersistAndRecover()
  {
    AccessPrefsImpl prefs = everyPreferenceSet();
    AccessPrefsImpl recovered = new AccessPrefsImpl();

    // recover must report success first; only then does the field-by-field comparison mean
    // anything.
    assertTrue(recovered.recover(persisted(prefs)));
    assertEquals(prefs, recovered);
    assertEquals(prefs.hashCode(), recovered.hashCode());
    // Checked on its own because this enum's text form is a digit, not its constant name.
    assertEquals(ClearTypeRemoting.FONT_SMOOTHING_CLEARTYPE, recovered.getAllowClearTypeRemoting());
    assertEquals(prefs.toString(), recovered.toString());
  }

  @Test
  public void everyKindOfDisplaySizeSurvivesPersistAndRecover()
  {
    // Tries one size of each kind. The size string is also the assertion message, so a failure
    // names the form that failed.
    for (String size : new String[] { "75%", "1024x768", "fullscreen", "seamless:800x600" })
    {
      AccessPrefsImpl prefs = new AccessPrefsImpl();
      AccessPrefsImpl recovered = new AccessPrefsImpl();

      prefs.setAppDisplaySize(AppDisplaySize.fromString(size));
      assertTrue(size, recovered.recover(persisted(prefs)));
      assertEquals(size, recovered.getAppDisplaySize().toString());
      assertEquals(size, prefs, recovered);
    }
  }

  @Test
  public void recoverFailsOnAMissingKeyOrAnUnparsableValueAndChangesNothing()
  {
    // Each map starts as a full persist of the defaults and is broken in exactly one way: a key
    // removed, a colour that is no constant name, or a malformed locale.
    Map missingKey = persisted(new AccessPrefsImpl());
    missingKey.remove("SSPIAuth");
    Map badColour = persisted(new AccessPrefsImpl());
    badColour.put("ColorDepth", "purple");
    Map badLocale = persisted(new AccessPrefsImpl());
    badLocale.put("Locale", "fr--CA");

    for (Map map : new Map[] { missingKey, badColour, badLocale })
    {
      AccessPrefsImpl prefs = everyPreferenceSet();

      assertFalse(prefs.recover(map));
      // Comparing with a freshly built full set shows that recover changed nothing, not even the
      // fields read before the bad one.
      assertEquals(everyPreferenceSet(), prefs);
      assertEquals(ColorDepth.COLOR_HIGH, prefs.getColorDepth());
    }
  }

  @Test
  public void emptyValuesRecoverAsNull()
  {
    AccessPrefsImpl prefs = everyPreferenceSet();
    Map map = persisted(new AccessPrefsImpl());

    // An unset display size is persisted as empty text rather than left out.
    assertEquals("", map.get("AppDispSize"));
    assertTrue(prefs.recover(map));
    // Recovering the empty values over a full set clears every field to null instead of keeping
    // the old values.
    assertEquals(new AccessPrefsImpl(), prefs);
    assertNull(prefs.getSeamless());
    assertNull(prefs.getLocale());
    assertNull(prefs.getAllowClearTypeRemoting());
  }

  @Test
  public void preferencesDifferingOnlyInSeamlessOrClearTypeRemotingAreNotEqual()
  {
    AccessPrefsImpl seamless = everyPreferenceSet();
    AccessPrefsImpl windowed = everyPreferenceSet();

    windowed.setSeamless(Boolean.FALSE);
    // Both directions are checked, so equals must be symmetric for this field.
    assertNotEquals(seamless, windowed);
    assertNotEquals(windowed, seamless);

    AccessPrefsImpl standard = everyPreferenceSet();

    standard.setAllowClearTypeRemoting(ClearTypeRemoting.FONT_SMOOTHING_STANDARD);
    assertNotEquals(seamless, standard);
    assertNotEquals(standard, seamless);
  }

  @Test
  public void readOnlyWrapperShowsLaterChangesAndRefusesSetters()
  {
    AccessPrefsImpl prefs = everyPreferenceSet();
    AccessPrefsReadOnlyWrapper readOnly = new AccessPrefsReadOnlyWrapper(prefs);

    prefs.setColorDepth(ColorDepth.COLOR_256);
    // The wrapper reads through to the live object, so a change made after wrapping is visible.
    assertEquals(ColorDepth.COLOR_256, readOnly.getColorDepth());
    assertEquals(prefs, readOnly);

    try
    {
      readOnly.setColorDepth(ColorDepth.COLOR_TRUE);
      // fail throws an AssertionError, which the catch below does not take, so a setter that does
      // not throw still fails the test.
      fail("a read-only setter changed the preferences");
    }
    catch (UnsupportedOperationException expected)
    {
      // The refused setter must also leave the underlying value as it was.
      assertEquals(ColorDepth.COLOR_256, prefs.getColorDepth());
    }
  }
}
