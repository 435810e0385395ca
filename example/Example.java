/*
 * Runs a two-step flow in one process. First, preferences are chosen and persisted into a plain
 * map. Then a fresh preferences object recovers them from that map and feeds them into an
 * application launch description. Support converts that description to an ICA file, which is
 * printed along with a hash of its session sharing key. The map is the only state the two steps
 * share, so persist must run before recover.
 */
import com.pelvaro.authentication.AccountIdentity;
import com.pelvaro.authentication.tokens.PasswordBasedToken;
import com.pelvaro.wing.AppLaunchInfo;
import com.pelvaro.wing.ICAFile;
import com.pelvaro.wing.facadesupport.AccessPrefsImpl;
import com.pelvaro.wing.facadesupport.Support;
import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.EncryptionLevel;
import com.pelvaro.wing.types.KeyPassthroughOption;
import com.pelvaro.wing.types.ServiceAddress;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as a facade would: keeps a user's preferences across requests, then launches an application.
 */
public class Example
{
  public static void main(String[] args)
  {
    // The user chooses preferences, and the facade keeps them in the user's stored state.
    AccessPrefsImpl chosen = new AccessPrefsImpl();
    chosen.setColorDepth(ColorDepth.COLOR_TRUE);
    chosen.setAppDisplaySize(AppDisplaySize.fromString("1280x1024"));
    chosen.setAudioQuality(AudioQuality.MEDIUM);
    chosen.setKeyPassthroughOption(KeyPassthroughOption.REMOTE);
    chosen.setPrinterEnabled(Boolean.TRUE);
    chosen.setLocale(Locale.UK);
    Map stored = new HashMap();
    chosen.persist(stored);

    // A later request recovers them and launches an application with them.
    AccessPrefsImpl prefs = new AccessPrefsImpl();
    // recover reports failure by returning false rather than by throwing, so this check stops the
    // run before any launch data is built.
    if (!prefs.recover(stored))
    {
      throw new IllegalStateException("stored preferences did not recover");
    }

    AppLaunchInfo launch = new AppLaunchInfo();
    launch.setInternalName("Notepad");
    launch.setFriendlyName("Notepad");
    launch.setPublisherName("Farm1");
    launch.setServerAddress(new ServiceAddress("app-server", 1494));
    launch.setAccessToken(new PasswordBasedToken(new AccountIdentity("alice", "CORP"), "s3cret"));
    launch.setEncryptionLevel(EncryptionLevel.RC5_128);
    // Each setting is read from the recovered object, not from chosen, so the printed file shows
    // what survived the round trip.
    launch.setColorDepth(prefs.getColorDepth());
    launch.setDisplaySize(prefs.getAppDisplaySize());
    launch.setAudioQuality(prefs.getAudioQuality());
    launch.setKeyPassthroughOption(prefs.getKeyPassthroughOption());
    launch.setClientPrintingEnabled(prefs.getPrinterEnabled());

    ICAFile icaFile = Support.convertToICAFile(launch, null, null);
    System.out.print(icaFile);
    // The key is read under the placeholder section name because ICAFile keeps the application's
    // section under that name and swaps in the real name only when writing text.
    System.out.println("Session sharing key hash: "
                       + Support.getSessionSharingKeyHash(icaFile.getValue("_$_APPNAME_$_", "SessionsharingKey")));
  }
}
