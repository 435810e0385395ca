/*
 * Checks the Support methods that turn parsed client request values into the portal's own types,
 * split a resource name, and map a query status to a search status. Most conversions are tried
 * with a value they accept and with one they must reject as null.
 */
package com.pelvaro.wing.facadesupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvaro.wing.core.QueryStatus;
import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.KeyPassthroughOption;
import com.pelvaro.wing.webpn.SearchStatus;
import com.pelvaro.xml.NFuseProtocol.ClientAddress;
import com.pelvaro.xml.PNAgentProtocol.Audio;
import com.pelvaro.xml.PNAgentProtocol.DisplaySize;
import com.pelvaro.xml.PNAgentProtocol.TransparentKeyPassthrough;

import org.junit.Test;

/**
 * Client XML values, resource names and query statuses turned into the portal's own types.
 */
public class ClientXmlTest
{
  private static DisplaySize displaySize(String mode, String percent, String width, String height)
  {
    DisplaySize size = new DisplaySize();

    size.Value = new DisplaySize.ValueType();
    size.Value.Mode = mode;
    size.Value.Percent = percent;
    // Dimension is built only when a width or height is given, so a size with a null Dimension can
    // also be tested.
    if (width != null || height != null)
    {
      size.Value.Dimension = new DisplaySize.DimensionType();
      size.Value.Dimension.Width = width;
      size.Value.Dimension.Height = height;
    }
    return size;
  }

  @Test
  public void displaySizeConversions()
  {
    // A percentage wins over a full width and height given with it.
    assertEquals(AppDisplaySize.fromString("75%"), Support.pnaDisplaySizeToAppDisplaySize(displaySize(null, "75", "1024", "768")));
    assertEquals(AppDisplaySize.fromString("1024x768"), Support.pnaDisplaySizeToAppDisplaySize(displaySize(null, null, "1024", "768")));
    assertTrue(Support.pnaDisplaySizeToAppDisplaySize(displaySize("FullScreen", null, null, null)).isFullScreen());
    // A lower-case mode given with only a width yields no size at all.
    assertNull(Support.pnaDisplaySizeToAppDisplaySize(displaySize("fullscreen", null, "1024", null)));
    // Seamless is not a size: this mode gives null here and is read by the flag method below.
    assertNull(Support.pnaDisplaySizeToAppDisplaySize(displaySize("seamless", null, null, null)));

    assertTrue(Support.pnaDisplaySizeToSeamlessFlag(displaySize("Seamless", null, null, null)));
    // A missing display size counts as seamless; a percentage does not.
    assertTrue(Support.pnaDisplaySizeToSeamlessFlag(null));
    assertFalse(Support.pnaDisplaySizeToSeamlessFlag(displaySize(null, "75", null, null)));
  }

  @Test
  public void audioColourAndKeyPassthroughConversions()
  {
    Audio audio = new Audio();
    audio.Value = "Medium";
    assertEquals(AudioQuality.MEDIUM, Support.pnaAudioToAudioQuality(audio));
    audio.Value = "loud";
    assertNull(Support.pnaAudioToAudioQuality(audio));

    com.pelvaro.xml.PNAgentProtocol.ColorDepth colour = new com.pelvaro.xml.PNAgentProtocol.ColorDepth();
    colour.Value = "4";
    // The text is the ICA number: "4" gives COLOR_HIGH, whose toICA is 4. "16" is no such number,
    // so it gives null.
    assertEquals(ColorDepth.COLOR_HIGH, Support.pnaColorDepthToColorDepth(colour));
    colour.Value = "16";
    assertNull(Support.pnaColorDepthToColorDepth(colour));

    TransparentKeyPassthrough passthrough = new TransparentKeyPassthrough();
    passthrough.Value = "FullScreenOnly";
    assertEquals(KeyPassthroughOption.FULL_SCREEN_ONLY, Support.pnaKeyPassthroughToKeyPassthroughOption(passthrough));
    passthrough.Value = "elsewhere";
    assertNull(Support.pnaKeyPassthroughToKeyPassthroughOption(passthrough));
  }

  @Test
  public void clientAddressAndSessionTypeConversions()
  {
    ClientAddress address = new ClientAddress();
    address.ClientAddress = "client-7.example";
    assertEquals("client-7.example", Support.nfuseClientAddressToAddress(address).toString());
    // A ClientAddress whose field was never set gives a null Address, not an Address that holds
    // null.
    assertNull(Support.nfuseClientAddressToAddress(new ClientAddress()));

    // One "Active" entry is enough, even beside a null entry.
    assertTrue(Support.nfuseSessionTypeToIncludeActive(new String[] { "disconnected", null, "Active" }));
    assertFalse(Support.nfuseSessionTypeToIncludeActive(new String[] { "disconnected" }));
  }

  @Test
  public void resourceNameSplitsIntoFarmAndApp()
  {
    // The name splits at the first colon only: "Farm1:Office:Word" gives farm "Farm1" and app
    // "Office:Word". With no colon, the farm is null.
    Support.AppAndFarm split = Support.extractAppAndFarm("Farm1:Office:Word");
    assertEquals("Farm1", split.farmName);
    assertEquals("Office:Word", split.appName);

    split = Support.extractAppAndFarm("Notepad");
    assertNull(split.farmName);
    assertEquals("Notepad", split.appName);
  }

  @Test
  public void queryStatusBecomesSearchStatus()
  {
    assertEquals(SearchStatus.OK, Support.queryStatusToSearchStatus(QueryStatus.FULL));
    // NOT_APPLICABLE counts as complete, the same as FULL.
    assertEquals(SearchStatus.OK, Support.queryStatusToSearchStatus(QueryStatus.NOT_APPLICABLE));
    assertEquals(SearchStatus.PARTIAL_PERSISTENT, Support.queryStatusToSearchStatus(QueryStatus.PARTIAL_PERSISTENT));
    assertEquals(SearchStatus.PARTIAL_TEMP, Support.queryStatusToSearchStatus(QueryStatus.PARTIAL_TEMPORARY));
    // A null status gives null rather than throwing.
    assertNull(Support.queryStatusToSearchStatus(null));
  }
}
