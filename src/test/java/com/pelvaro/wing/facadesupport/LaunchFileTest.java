/*
 * Checks Support.convertToICAFile, which turns an AppLaunchInfo plus optional base and override
 * ICA files into an ICA file, and Support.convertToRADFile for streamed launches. Each test starts
 * from the same launch, changes one setting and reads single entries back by section and key. So
 * each test pins one rule: credentials by token type, display and seamless handling, SSL, proxies
 * and ticketed addresses, when the override and the session sharing key are applied, and the RAD
 * layout.
 */
package com.pelvaro.wing.facadesupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelvaro.authentication.AccountIdentity;
import com.pelvaro.authentication.tokens.MPSAuthTicket;
import com.pelvaro.authentication.tokens.PasswordBasedToken;
import com.pelvaro.wing.AppLaunchInfo;
import com.pelvaro.wing.ICAFile;
import com.pelvaro.wing.StreamedAppLaunchInfo;
import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.DirectProxySpecification;
import com.pelvaro.wing.types.EncryptionLevel;
import com.pelvaro.wing.types.KeyPassthroughOption;
import com.pelvaro.wing.types.ProxyType;
import com.pelvaro.wing.types.ServiceAddress;
import com.pelvaro.wing.types.ServiceAddressTicket;

import org.junit.Test;

/**
 * Launch info into ICA files with their session sharing key, and streamed launch info into RAD files.
 */
public class LaunchFileTest
{
  /**
   * Per-application entries are read under this section name. When the file is written out, the
   * section appears under the internal name, as the "[Notepad]" check shows.
   */
  private static final String APP = "_$_APPNAME_$_";

  /**
   * The baseline launch: a password token, COLOR_HIGH, 1024x768, HIGH audio and RC5_128, all of
   * which appear in the expected session sharing key.
   */
  private static AppLaunchInfo launch()
  {
    AppLaunchInfo info = new AppLaunchInfo();

    info.setInternalName("Notepad");
    info.setPublisherName("Farm1");
    info.setServerAddress(new ServiceAddress("app-server", 1494));
    info.setAccessToken(new PasswordBasedToken(new AccountIdentity("alice", "CORP"), "s3cret"));
    info.setColorDepth(ColorDepth.COLOR_HIGH);
    info.setDisplaySize(AppDisplaySize.fromString("1024x768"));
    info.setAudioQuality(AudioQuality.HIGH);
    info.setEncryptionLevel(EncryptionLevel.RC5_128);
    info.setClientPrintingEnabled(Boolean.TRUE);
    return info;
  }

  @Test
  public void passwordLaunchWritesCredentialsSettingsAndSessionSharingKey()
  {
    ICAFile file = Support.convertToICAFile(launch(), null, null);

    assertEquals("alice", file.getValue(APP, "Username"));
    assertEquals("CORP", file.getValue(APP, "Domain"));
    // The password is stored only in scrambled form. Comparing with scramblePassword avoids
    // depending on the scrambled text itself.
    assertEquals(ICAFile.scramblePassword("s3cret"), file.getValue(APP, "Password"));
    assertNotEquals("s3cret", file.getValue(APP, "Password"));
    // The address comes from ServiceAddress.toICAAddress, with the port attached.
    assertEquals("app-server:1494", file.getValue(APP, "Address"));
    assertEquals("#Notepad", file.getValue(APP, "InitialProgram"));
    // The colour entry is COLOR_HIGH.toICA(), 4, and the size splits into horizontal and vertical
    // entries.
    assertEquals("4", file.getValue(APP, "DesiredColor"));
    assertEquals("1024", file.getValue(APP, "DesiredHRES"));
    assertEquals("768", file.getValue(APP, "DesiredVRES"));
    assertEquals("On", file.getValue(APP, "ClientAudio"));
    assertEquals("0", file.getValue(APP, "AudioBandwidthLimit"));
    assertEquals("EncRC5-128", file.getValue(APP, "EncryptionLevelSession"));
    // The key joins with dashes the colour 4, the encryption rc5-128, the audio high, the domain
    // CORP, the user alice and the farm Farm1, then the further settings in their fixed order.
    assertEquals("4-rc5-128-high-CORP-alice-Farm1-Off-Off--On-On", file.getValue(APP, "SessionsharingKey"));
    assertTrue(file.toString().startsWith("[Notepad]\r\n"));
    // Entries are separated by CRLF.
    assertTrue(file.toString().contains("\r\nUsername=alice\r\n"));
  }

  @Test
  public void ticketTokenWritesTheTicketWithOrWithoutOverlaidCredentials()
  {
    AppLaunchInfo info = launch();
    info.setAccessToken(new MPSAuthTicket(new AccountIdentity("alice", "CORP"), "T-123", "Type1", "TICKETDOM", "ticket-pw"));

    // Without overlay, a ticket token writes the ticket and its type and the account identity's
    // domain, but no user name and no clear password.
    ICAFile plain = Support.convertToICAFile(info, null, null);
    assertEquals("T-123", plain.getValue(APP, "LogonTicket"));
    assertEquals("Type1", plain.getValue(APP, "LogonTicketType"));
    assertEquals("CORP", plain.getValue(APP, "Domain"));
    assertNull(plain.getValue(APP, "ClearPassword"));
    assertNull(plain.getValue(APP, "Username"));

    info.setOverlayCredentialsWithTicket(true);
    ICAFile overlaid = Support.convertToICAFile(info, null, null);
    // With overlay, the ticket's own domain and password replace the account's, and the ticket is
    // still written.
    assertEquals("TICKETDOM", overlaid.getValue(APP, "Domain"));
    assertEquals("ticket-pw", overlaid.getValue(APP, "ClearPassword"));
    assertEquals("T-123", overlaid.getValue(APP, "LogonTicket"));
  }

  @Test
  public void passthroughAuthWritesNoCredentials()
  {
    AppLaunchInfo info = launch();
    info.setUsePassthroughAuth(true);

    ICAFile file = Support.convertToICAFile(info, null, null);
    // Passthrough writes neither name nor password, even though the token carries both.
    assertEquals("On", file.getValue(APP, "UseLocalUserAndPassword"));
    assertNull(file.getValue(APP, "Username"));
    assertNull(file.getValue(APP, "Password"));
  }

  @Test
  public void seamlessSizeMakesAnApplicationSeamlessButNotADesktop()
  {
    AppLaunchInfo app = launch();
    app.setDisplaySize(AppDisplaySize.fromString("seamless:800x600"));
    app.setKeyPassthroughOption(KeyPassthroughOption.REMOTE);
    ICAFile file = Support.convertToICAFile(app, null, null);
    assertEquals("On", file.getValue(APP, "TWIMode"));
    // For a seamless application, a REMOTE key choice is written as Local, while the width still
    // comes from the size.
    assertEquals("Local", file.getValue("WFClient", "TransparentKeyPassthrough"));
    assertEquals("800", file.getValue(APP, "DesiredHRES"));

    AppLaunchInfo desktop = launch();
    desktop.setIsDesktop(true);
    desktop.setDisplaySize(AppDisplaySize.fromString("seamless:800x600"));
    desktop.setKeyPassthroughOption(KeyPassthroughOption.REMOTE);
    file = Support.convertToICAFile(desktop, null, null);
    // The same size on a desktop leaves TWIMode off and writes Remote.
    assertEquals("Off", file.getValue(APP, "TWIMode"));
    assertEquals("Remote", file.getValue("WFClient", "TransparentKeyPassthrough"));
  }

  @Test
  public void fullScreenAndPercentageSizes()
  {
    AppLaunchInfo info = launch();
    info.setDisplaySize(AppDisplaySize.fromFullScreen());
    ICAFile file = Support.convertToICAFile(info, null, null);
    // Full screen writes the same value into both size entries.
    assertEquals("4294967295", file.getValue(APP, "DesiredHRES"));
    assertEquals("4294967295", file.getValue(APP, "DesiredVRES"));

    info.setDisplaySize(AppDisplaySize.fromString("75%"));
    file = Support.convertToICAFile(info, null, null);
    assertEquals("75", file.getValue(APP, "ScreenPercent"));
    // A percentage writes ScreenPercent instead of the pixel entries.
    assertNull(file.getValue(APP, "DesiredHRES"));
  }

  @Test
  public void sslWithoutARelayAddressIsRefused()
  {
    AppLaunchInfo info = launch();
    info.setSSLEnabled(true);

    try
    {
      // SSL is enabled but the launch sets no relay address, so the conversion must throw.
      Support.convertToICAFile(info, null, null);
      fail("SSL launch without a relay address was converted");
    }
    catch (RuntimeException expected)
    {
      // Catching RuntimeException does not swallow fail's AssertionError, which is an Error, so a
      // conversion that returns normally still fails the test.
      assertEquals("convertToICAFile had bad SSL Relay address", expected.getMessage());
    }
  }

  @Test
  public void socksProxyWithoutAPortUsesTheSocksPortInBothSections()
  {
    AppLaunchInfo info = launch();
    info.setNetworkProxy(new DirectProxySpecification(ProxyType.SOCKS, new ServiceAddress("socks-host", 0)));

    // Port 0 means the usual port, so the SOCKS port 1080 is written, and the proxy entries appear
    // in both the WFClient section and the application section.
    ICAFile file = Support.convertToICAFile(info, null, null);
    for (String section : new String[] { "WFClient", APP })
    {
      assertEquals("Socks", file.getValue(section, "ProxyType"));
      assertEquals("socks-host", file.getValue(section, "ProxyHost"));
      assertEquals("1080", file.getValue(section, "ICASOCKSProxyPortNumber"));
    }
  }

  @Test
  public void ticketizedAddressWithCgpTurnsOnTheSecurityTicketAndOffTransportReconnect()
  {
    AppLaunchInfo info = launch();
    info.setServerAddress(new ServiceAddressTicket("STA123;ABCDEF"));
    info.setCGPEnabled(true);

    ICAFile file = Support.convertToICAFile(info, null, null);
    // A ticket address is written as bare ticket text because its port is 0.
    assertEquals("STA123;ABCDEF", file.getValue(APP, "Address"));
    assertEquals("On", file.getValue(APP, "CGPSecurityTicket"));
    assertEquals("Off", file.getValue("WFClient", "TransportReconnectEnabled"));

    info.setServerAddress(new ServiceAddress("app-server", 1494));
    // The same info object with a plain address and CGP still on turns transport reconnect back
    // on, so the ticket address alone decides it.
    assertEquals("On", Support.convertToICAFile(info, null, null).getValue("WFClient", "TransportReconnectEnabled"));
  }

  @Test
  public void overrideFileWinsBeforeTheKeyAndBaseClientNameGoesWhenNotIncluded()
  {
    ICAFile base = new ICAFile();
    base.setValue("WFClient", "ClientName", "old-name");
    base.setValue("WFClient", "Version", "2");
    ICAFile override = new ICAFile();
    override.setValue(APP, "DesiredColor", "8");

    // The override's DesiredColor 8 replaces the launch's 4. The key starting with "8-" shows that
    // the override is applied before the key is built.
    ICAFile file = Support.convertToICAFile(launch(), base, override);
    assertEquals("8", file.getValue(APP, "DesiredColor"));
    assertTrue(file.getValue(APP, "SessionsharingKey").startsWith("8-rc5-128-"));
    // Without includeClientName, the base's ClientName is dropped, while its other entries, such
    // as Version, pass through.
    assertNull(file.getValue("WFClient", "ClientName"));
    assertEquals("2", file.getValue("WFClient", "Version"));
    // The base file keeps its ClientName, so the conversion does not alter the file it was given.
    assertEquals("old-name", base.getValue("WFClient", "ClientName"));

    AppLaunchInfo named = launch();
    named.setIncludeClientName(true);
    named.setClientName("desk-7");
    assertEquals("desk-7", Support.convertToICAFile(named, base, null).getValue("WFClient", "ClientName"));
  }

  @Test
  public void sessionSharingKeyHashIsADashAndTheKeysHash()
  {
    // The hash is a dash followed by 64 hex digits, and keys that differ only in colour must hash
    // apart.
    assertEquals("-ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Support.getSessionSharingKeyHash("abc"));
    assertNotEquals(Support.getSessionSharingKeyHash("4-basic-high-D-u-F-Off-Off--On-On"),
                    Support.getSessionSharingKeyHash("8-basic-high-D-u-F-Off-Off--On-On"));
  }

  @Test
  public void streamedLaunchBecomesARadFileWithOrWithoutALicenceType()
  {
    StreamedAppLaunchInfo info = new StreamedAppLaunchInfo();
    info.setInternalName("Editor");
    info.setPublisherName("Farm1");
    info.setUserName("alice");

    String rad = Support.convertToRADFile(info).toString();
    // The RAD file starts with the browser name and an empty friendly name, since none was set,
    // and carries the farm and user entries.
    assertTrue(rad.startsWith("BrowserName=Editor\r\nFriendlyName=\r\n"));
    assertTrue(rad.contains("\r\nFarmID=Farm1\r\n"));
    assertTrue(rad.contains("\r\nUserName=alice\r\n"));
    // With no licence type the file ends at DomainType; setting one appends LicenseType after it.
    assertTrue(rad.endsWith("DomainType=\r\n"));

    info.setLicenseType("Concurrent");
    assertTrue(Support.convertToRADFile(info).toString().endsWith("DomainType=\r\nLicenseType=Concurrent\r\n"));
  }
}
