package com.pelvaro.wing.facadesupport;

import com.pelvaro.authentication.AccountIdentity;
import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.authentication.tokens.MPSAuthTicket;
import com.pelvaro.authentication.tokens.PasswordBasedToken;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.AppLaunchInfo;
import com.pelvaro.wing.ICAFile;
import com.pelvaro.wing.NoSuchResourceException;
import com.pelvaro.wing.RADFile;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.StreamedAppLaunchInfo;
import com.pelvaro.wing.config.Configuration;
import com.pelvaro.wing.config.ConfigurationException;
import com.pelvaro.wing.config.MPSFarmConfig;
import com.pelvaro.wing.core.Context;
import com.pelvaro.wing.core.Provider;
import com.pelvaro.wing.core.Query;
import com.pelvaro.wing.core.QueryOperator;
import com.pelvaro.wing.core.QueryRule;
import com.pelvaro.wing.core.QueryStatus;
import com.pelvaro.wing.core.Resource;
import com.pelvaro.wing.core.Source;
import com.pelvaro.wing.types.Address;
import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.AutoConfigProxySpecification;
import com.pelvaro.wing.types.CipherSuite;
import com.pelvaro.wing.types.ClearTypeRemoting;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.DirectProxySpecification;
import com.pelvaro.wing.types.EncryptionLevel;
import com.pelvaro.wing.types.FolderResourceTypeFlags;
import com.pelvaro.wing.types.KeyPassthroughOption;
import com.pelvaro.wing.types.ProxySpecification;
import com.pelvaro.wing.types.ProxyType;
import com.pelvaro.wing.types.SSLProtocol;
import com.pelvaro.wing.types.ServiceAddress;
import com.pelvaro.wing.types.ServiceAddressTicket;
import com.pelvaro.wing.util.Strings;
import com.pelvaro.wing.webpn.ResourceInfo;
import com.pelvaro.wing.webpn.SearchStatus;
import com.pelvaro.xml.NFuseProtocol.ClientAddress;
import com.pelvaro.xml.PNAgentProtocol.Audio;
import com.pelvaro.xml.PNAgentProtocol.DisplaySize;
import com.pelvaro.xml.PNAgentProtocol.TransparentKeyPassthrough;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//------------------------------------------------------------------------------
/**
 * Methods and definitions that are commonly used by different facades
 */
//------------------------------------------------------------------------------

public final class Support
{
//------------------------------------------------------------------------------
/**
 * Construct a ResourceInfo object implementation.  We look for resource types
 * that we know about and return objects of the correct type.  If we don't know
 * about the resource type then we return a generic one that simply passes
 * through any attribute values to the caller.
 *
 * @param resource Source resource.
 *
 * @return ResourceInfo object.
 */
//------------------------------------------------------------------------------

public static ResourceInfo
makeInfoObject (final Resource resource)
{
    Map                                attrMap = new HashMap(20);
    AbstractResourceInfoImpl           info = null;
    Iterator                           i;
    String                             name;
    String[]                           resourceTypes;

    //
    // Extract the attributes from the resource and create a Map
    //

    for (i = resource.getAttributeNames(); i.hasNext(); ) {
        name = (String) i.next();
        // Every attribute is copied into the map whatever the resource type turns out to be. The
        // subclasses receive the whole set.
        attrMap.put(name, resource.getAttributeValues(name));
    }

    // A null or empty type array, or one with no known type, falls through to GenericResourceInfo.
    // A null resource fails on the attribute loop above.
    resourceTypes = resource.getAttributeStringValues("Citrix.ResourceType");

    if (resourceTypes != null) {
        // The loop stops at the first type it recognises, so the order of values in the resource
        // type attribute decides which subclass is built. Unrecognised types are skipped, not
        // rejected.
        for (int n = 0; n < resourceTypes.length && info == null; n++) {
            if ("Citrix.MPS.Application".equals(resourceTypes[n])) {
                info = new ApplicationInfoImpl(attrMap);
            }
            else {
                if ("Citrix.MPS.Desktop".equals(resourceTypes[n])) {
                    info = new DesktopInfoImpl(attrMap);
                }
                else {
                    if ("Citrix.MPS.Document".equals(resourceTypes[n])) {
                        info = new DocumentInfoImpl(attrMap);
                    }
                    else {
                        if ("Citrix.MPS.Session".equals(resourceTypes[n])) {
                            info = new SessionInfoImpl(attrMap);
                        }
                        else {
                            if ("Citrix.Folder".equals(resourceTypes[n])) {
                                info = new FolderInfoImpl(attrMap);
                            }
                        }
                    }
                }
            }
        }
    }

    //
    // If we still don't know what kind of object it is then return
    // a generic ResourceInfo
    //

    if (info == null) {
        info = new GenericResourceInfo(attrMap);
    }

    return info;
}

//------------------------------------------------------------------------------
/**
 * Construct a ResourceInfo object implementation for an array of resources
 *
 * @see #makeInfoObject
 *
 * @param resources Source resources.
 *
 * @return Array of ResourceInfo objects.
 */
//------------------------------------------------------------------------------

public static ResourceInfo[]
makeInfoObjects (final Resource[] resources)
{
    final ResourceInfo[]            info;

    info = new ResourceInfo[resources.length];

    for (int n = 0 ; n < resources.length ; n++) {
        info[n] = makeInfoObject(resources[n]);
    }

    return info;
}

//------------------------------------------------------------------------------
/**
 * Convert from core query status to search status
 *
 * @param status Core query status
 *
 * @return Webpn search status
 */
//------------------------------------------------------------------------------

public static SearchStatus queryStatusToSearchStatus (final QueryStatus status)
{
    SearchStatus searchStatus = null;
    
    // FULL and NOT_APPLICABLE both count as OK. A null status gives null, and any status not
    // listed here throws IllegalArgumentException.
    if (status == QueryStatus.FULL) {
        searchStatus = SearchStatus.OK;
    }
    else {
        if (status == QueryStatus.NOT_APPLICABLE) {
            searchStatus = SearchStatus.OK;
        }
        else {
            if (status == QueryStatus.PARTIAL_PERSISTENT) {
                searchStatus = SearchStatus.PARTIAL_PERSISTENT;
            }
            else {
                if (status == QueryStatus.PARTIAL_TEMPORARY) {
                    searchStatus = SearchStatus.PARTIAL_TEMP;
                }
                else {
                    if (status == null) {
                        searchStatus = null;
                    }
                    else {
                        throw new IllegalArgumentException("Unrecognised query status");
                    }
                }
            }
        }
    }
    
    return searchStatus;
}

//------------------------------------------------------------------------------
/**
 * Convert NFuse client address with type hints to address without
 *
 * @param clientAddress    NFuse client address
 *
 * @return address
*/
//------------------------------------------------------------------------------

public static Address nfuseClientAddressToAddress (final ClientAddress clientAddress)
{
    Address address = null;

    // A missing wrapper and a missing inner address both give null.
    if (clientAddress != null && clientAddress.ClientAddress != null)
    {
        address = new Address(clientAddress.ClientAddress);
    }

    return address;
}

//------------------------------------------------------------------------------
/**
 * Convert an array of strings of session type to a boolean value that
 * determines if active sessions should be included in a session query
 *
 * @param sessionTypes Array of strings from NFuse client
 *
 * @return Include active sessions
 */
//------------------------------------------------------------------------------

public static boolean nfuseSessionTypeToIncludeActive(final String[] sessionTypes)
{
    boolean     includeActive = false;

    // A null array throws NullPointerException. Null elements are fine and simply do not match.
    // Any element equal to "active", ignoring case, is enough.
    for (int i=0; i < sessionTypes.length; i++) {
        if ("active".equalsIgnoreCase(sessionTypes[i])) {
            includeActive = true;
            break;
        }
    }

    return includeActive;
}

//------------------------------------------------------------------------------
/**
 * Convert a PNA DisplaySize object to a boolean indicating whether the 
 * display size is seamless. That is, if its mode is "seamless" or if it's null.
 *
 * @param size PNA DisplaySize object from NFuse XML
 *
 * @return true if it is seamless, false otherwise
 */
//------------------------------------------------------------------------------

public static final boolean pnaDisplaySizeToSeamlessFlag (final DisplaySize size)
{
    boolean seamless = false;
    
    if (size != null) {
        // A size that is present but has no mode is not seamless, while a missing size is. Mode
        // matching ignores case.
        if (size.Value != null && size.Value.Mode != null && "seamless".equalsIgnoreCase(size.Value.Mode)) {
            seamless = true;
        }
    }
    else {
        seamless = true;
    }

    return seamless;
}

//------------------------------------------------------------------------------
/**
 * Convert a PNA DisplaySize object to an AppDisplaySize object
 *
 * This routine does not handle the "seamless" mode value as covered by
 * pnaDisplaySizeToSeamlessFlag; the only mode it handles is "fullscreen".
 *
 * @see #pnaDisplaySizeToSeamlessFlag
 *
 * @param size PNA DisplaySize object from NFuse XML
 *
 * @return AppDisplaySize object
 */
//------------------------------------------------------------------------------

public static final AppDisplaySize pnaDisplaySizeToAppDisplaySize(final DisplaySize size)
{
    AppDisplaySize          displaySize = null;

    if (size != null && size.Value != null) {
        // Precedence is percent, then dimension, then mode: percent "75" gives "75%", and width
        // 1024 with height 768 gives "1024x768". A dimension missing its width or height returns
        // null without looking at the mode. A "seamless" mode also returns null.
        if (size.Value.Percent != null) {
            displaySize = AppDisplaySize.fromString(size.Value.Percent + "%");
        }
        else {
            if (size.Value.Dimension != null) {
                if (size.Value.Dimension.Width != null && size.Value.Dimension.Height != null) {
                    displaySize = AppDisplaySize.fromString(size.Value.Dimension.Width + "x" + size.Value.Dimension.Height);
                }
            }
            else {
                if (size.Value.Mode != null && "fullscreen".equalsIgnoreCase(size.Value.Mode)) {
                    displaySize = AppDisplaySize.fromFullScreen();
                }
            }
        }
    }

    return displaySize;
}

//------------------------------------------------------------------------------
/**
 * Convert a PNA Audio object to an AudioQuality object
 *
 * @param audio PNA Audio object from NFuse XML
 *
 * @return AudioQuality object
 */
//------------------------------------------------------------------------------

public static final AudioQuality pnaAudioToAudioQuality(final Audio audio)
{
    AudioQuality     audioQuality = null;

    if (audio != null) {
        // Matching ignores case. A null value or an unknown word leaves the result null.
        if ("high".equalsIgnoreCase(audio.Value)) {
            audioQuality = AudioQuality.HIGH;
        }
        else {
            if ("medium".equalsIgnoreCase(audio.Value)) {
                audioQuality = AudioQuality.MEDIUM;
            }
            else {
                if ("low".equalsIgnoreCase(audio.Value)) {
                    audioQuality = AudioQuality.LOW;
                }
                else {
                    if ("off".equalsIgnoreCase(audio.Value)) {
                        audioQuality = AudioQuality.OFF;
                    }
                }
            }
        }
    }

    return audioQuality;
}

//------------------------------------------------------------------------------
/**
 * Convert a PNA ColorDepth object to a ColorDepth object.  The values
 * specified in PNA are the ICA equivalents so we don't need to resort
 * to strings.
 *
 * @param colorDepth PNA ColorDepth object from NFuse XML
 *
 * @return ColorDepth object.
 */
//------------------------------------------------------------------------------

public static final ColorDepth pnaColorDepthToColorDepth(final com.pelvaro.xml.PNAgentProtocol.ColorDepth colorDepth)
{
    ColorDepth      actualColorDepth = null;

    if (colorDepth != null) {
        // Matching is exact and case-sensitive: "1" maps to 16 colors, "2" to 256, "4" to high
        // color and "8" to true color. Anything else, including padded text, gives null.
        if ("1".equals(colorDepth.Value)) {
            actualColorDepth = ColorDepth.COLOR_16;
        }
        else {
            if ("2".equals(colorDepth.Value)) {
                actualColorDepth = ColorDepth.COLOR_256;
            }
            else {
                if ("4".equals(colorDepth.Value)) {
                    actualColorDepth = ColorDepth.COLOR_HIGH;
                }
                else {
                    if ("8".equals(colorDepth.Value)) {
                        actualColorDepth = ColorDepth.COLOR_TRUE;
                    }
                }
            }
        }
    }

    return actualColorDepth;
}

//------------------------------------------------------------------------------
/**
 * Convert a PNA TransparentKeyPassthrough object to a KeyPassthroughOption
 * object.
 *
 * @param passthrough PNA TransparentKeyPassthrough object from NFuse XML
 *
 * @return KeyPassthroughOption object.
 */
//------------------------------------------------------------------------------

public static final KeyPassthroughOption pnaKeyPassthroughToKeyPassthroughOption(final TransparentKeyPassthrough passthrough)
{
    KeyPassthroughOption        keyPassthroughOption = null;

    if (passthrough != null) {
        // Matching ignores case. An unknown or null value gives null.
        if ("local".equalsIgnoreCase(passthrough.Value)) {
            keyPassthroughOption = KeyPassthroughOption.LOCAL;
        }
        else {
            if ("remote".equalsIgnoreCase(passthrough.Value)) {
                keyPassthroughOption = KeyPassthroughOption.REMOTE;
            }
            else {
                if ("fullscreenonly".equalsIgnoreCase(passthrough.Value)) {
                    keyPassthroughOption = KeyPassthroughOption.FULL_SCREEN_ONLY;
                }
            }
        }
    }

    return keyPassthroughOption;
}

//------------------------------------------------------------------------------
/**
 * Construct a query to find a resource with the specified PNA name and farm
 * name.
 *
 * @param name Name of resource
 * @param farm Farm that owns resource
 *
 * @return Query to find resource
 */
//------------------------------------------------------------------------------

public static final Query buildNameAndFarmQuery(final String name, final String farm)
{
    final Query             query = new Query();

    // Limit query to specified name
    query.addRule(new QueryRule("Citrix.IdAtSource", QueryOperator.HAS_VALUE, name));

    // Specifying a farm is optional
    if (farm != null) {
        // Without a farm, the query matches by name across all farms. getCoreResource then takes
        // whichever match comes first.
        query.addRule(new QueryRule("Citrix.NameOfSource", QueryOperator.HAS_VALUE, farm));
    }

    // Limit query to published resources
    query.addRule(new QueryRule("Citrix.DisplayPath", QueryOperator.HAS_VALUE_STARTING, ""));

    return query;
}

//------------------------------------------------------------------------------
/**
 * Find folder with specified display path and name.
 *
 * @param fullName Display path of folder to find
 * @param name Name of folder
 *
 * @return Query to find folder
 */
//------------------------------------------------------------------------------

public static final Query buildFolderQuery(final String fullName, final String name)
{
    final Query             query = new Query();

    // Limit query to specified name
    query.addRule(new QueryRule("Citrix.DisplayPath", QueryOperator.HAS_VALUE, fullName));
    query.addRule(new QueryRule("Citrix.DisplayName", QueryOperator.HAS_VALUE, name));

    // Limit query to folders
    query.addRule(new QueryRule("Citrix.ResourceType", QueryOperator.HAS_VALUE, "Citrix.Folder"));

    return query;
}

//------------------------------------------------------------------------------
/**
 * Construct a query to enumerate the contents of a particular folder.
 *
 * @param pathInfo Full name of folder to enumerate
 *
 * @return Query to find resource
 */
//------------------------------------------------------------------------------

public static final Query buildFolderContentQuery(final String pathInfo)
{
    final Query             query = new Query();

    // Limit query to specified name
    query.addRule(new QueryRule("Citrix.DisplayPath", QueryOperator.HAS_VALUE, pathInfo));

    return query;
}

//------------------------------------------------------------------------------
/**
 * Construct a query to enumerate the contents of a particular folder, filtering
 * by type.
 *
 * @param pathInfo Full name of folder to enumerate
 * @param types Types of resources to return
 *
 * @return Query to find resource
 */
//------------------------------------------------------------------------------

public static final Query buildFolderContentQuery(final String pathInfo, final FolderResourceTypeFlags types)
{
    final Query                 query = buildFolderContentQuery(pathInfo);
    ArrayList<String>           typeList;
    String[]                    typeArray;

    // Limit query to specified types
    if (types != null) {
        typeList = new ArrayList<String>();

        if (types.getFolders()) {
            typeList.add("Citrix.Folder");
        }

        if (types.getDesktops()) {
            typeList.add("Citrix.MPS.Desktop");
        }

        if (types.getApps()) {
            typeList.add("Citrix.MPS.Application");
        }

        if (types.getContent()) {
            typeList.add("Citrix.MPS.Document");
        }

        typeArray = typeList.toArray(new String[0]);

        // The array holds only the types whose flags are set, in the order folders, desktops,
        // apps, content. Sessions can never be requested. With no flags set, the rule is added
        // with an empty array. Null flags add no type rule at all.
        query.addRule(new QueryRule("Citrix.ResourceType", QueryOperator.HAS_VALUE, typeArray));
    }

    return query;
}

//------------------------------------------------------------------------------
/**
 * Construct a query to find a resource with the specified PNA ID.
 *
 * @param id Id of resource
 *
 * @return Query to find resource
 */
//------------------------------------------------------------------------------

public static final Query buildResourceIdQuery(final String id)
{
    final Query             query = new Query();

    // Limit query to specified value
    query.addRule(new QueryRule("Citrix.Id", QueryOperator.HAS_VALUE, id));

    return query;
}

//------------------------------------------------------------------------------
/**
 * Construct a query to find all resources that are visible to the user.
 *
 * @return Query to find resources.
 */
//------------------------------------------------------------------------------

public static final Query buildAllVisibleResourcesQuery()
{
    final Query             query = new Query();

    // Limit query to published resources
    query.addRule(new QueryRule("Citrix.DisplayPath", QueryOperator.HAS_VALUE_STARTING, ""));

    return query;
}

//------------------------------------------------------------------------------
/**
 * Construct a query to find the current sessions control resource
 *
 * @return Query to find resources.
 */
//------------------------------------------------------------------------------

public static final Query buildSessionControlQuery()
{
    final Query         query = new Query();

    query.addRule(new QueryRule("Citrix.ResourceType", QueryOperator.HAS_VALUE, "Citrix.MPS.CurrentSessions"));

    return query;
}

//------------------------------------------------------------------------------
/**
 * Construct a query to find the current reconnectable sessions for a user
 *
 * @param includeActive Include active sessions in query
 *
 * @return Query to find resources.
 */
//------------------------------------------------------------------------------

public static final Query buildReconnectableSessionsQuery(final boolean includeActive)
{
    final Query         query = new Query();

    query.addRule(new QueryRule("Citrix.ResourceType", QueryOperator.HAS_VALUE, "Citrix.MPS.Session"));

    if (includeActive == false) {
        // Without active sessions, only sessions whose state is exactly "Disconnected" are
        // returned.
        query.addRule(new QueryRule("Citrix.MPS.SessionState", QueryOperator.HAS_VALUE, "Disconnected"));
    }

    return query;
}

//------------------------------------------------------------------------------
/**
 * Convert an app launch info object to an ICA file.
 *
 * @param appLaunchInfo App launch info
 * @param baseIcaFile Base file to use when building it
 * @param overrideFile File to override base settings
 *
 * @return Fully built ica file
 */
//------------------------------------------------------------------------------

public static ICAFile convertToICAFile(final AppLaunchInfo appLaunchInfo, final ICAFile baseIcaFile, final ICAFile overrideFile)
{
    final ICAFile                     icaFile;
    final AccountIdentity             ident;

    // A null base file starts from an empty ICAFile. Otherwise every base value is kept unless a
    // step below overwrites or removes it.
    if (baseIcaFile == null) {
        icaFile = new ICAFile();
    }
    else {
        icaFile = new ICAFile(baseIcaFile);
    }

    icaFile.setAppName(appLaunchInfo.getInternalName());

    // Set the application title override
    // Note: Ensure that we only override if it has been explicitly set otherwise PNA uses a
    // localized default value.
    if (null != appLaunchInfo.getFriendlyName()) {
        icaFile.setValue("_$_APPNAME_$_", "Title", appLaunchInfo.getFriendlyName());
    }

    // Set other common things
    // TODO See if we can get TransportName from the resource.
    icaFile.setValue("_$_APPNAME_$_", "TransportDriver", "TCP/IP");
    // The server address, color depth and encryption level are dereferenced without a null check,
    // so the launch info must always carry them.
    icaFile.setValue("_$_APPNAME_$_", "Address", appLaunchInfo.getServerAddress().toICAAddress());
    // The initial program is the internal name prefixed with "#", so "Notepad" becomes "#Notepad".
    icaFile.setValue("_$_APPNAME_$_", "InitialProgram", "#" + appLaunchInfo.getInternalName());

    if (true == appLaunchInfo.getIncludeClientName()) {
        icaFile.setValue("WFClient", "ClientName", appLaunchInfo.getClientName());
    }
    else {
        // Removing the value, rather than just not setting it, stops a ClientName inherited from
        // the base file from going through.
        icaFile.removeValue("WFClient", "ClientName");
    }

    // If the data we have from PNA had a launch reference then use it
    String launchRef = appLaunchInfo.getLaunchReference();
    // A null or empty launch reference both count as absent and leave the base file's value
    // untouched.
    if (null != launchRef && 0 != launchRef.length()) {
        icaFile.setValue("_$_APPNAME_$_", "LaunchReference", launchRef);
    }

    AccessToken  token = appLaunchInfo.getAccessToken();

    // If we are doing pass through auth, use it.
    if (appLaunchInfo.getUsePassthroughAuth()) {
        icaFile.setValue("_$_APPNAME_$_", "UseLocalUserAndPassword", "On");
    }

    // If we are doing SSPI
    if (appLaunchInfo.getUseSSPIAuth()) {
        icaFile.setValue("WFClient", "UseSSPIOnly", "On");
    }

    // If we are doing pass through SMART CARD auth, use it.
    if (appLaunchInfo.getUseSmartCardAuth()) {
        // allow "Ctrl-Alt-Del" from smartcard logon.
        icaFile.setValue("_$_APPNAME_$_", "DisableCtrlAltDel", "Off");
    }

    // Credentials go into the file only when none of passthrough, smart card or SSPI is in use.
    // The ticket branch writes a logon ticket, plus either the ticket's domain and clear password
    // or the identity's domain. The password branch writes nothing at all when the token has no
    // identity. Any other token type writes no credentials.
    if (!appLaunchInfo.getUsePassthroughAuth() && !appLaunchInfo.getUseSmartCardAuth() && !appLaunchInfo.getUseSSPIAuth()) {

//------------------------------------------------------------------------------
        // First, do any indirect auth
        if (token instanceof MPSAuthTicket) {
            // If we are indirecting, get the information we want.
            MPSAuthTicket      ticket = (MPSAuthTicket) token;

            // If we are supposed to pass the domain and password as well as the ticket, do so.
            if (appLaunchInfo.getOverlayCredentialsWithTicket()) {
                // Set the domain
                icaFile.setValue("_$_APPNAME_$_", "Domain", ticket.getTicketDomain());

                // TODO: see if the other client handles the ClearPassword for windows.
                icaFile.setValue("_$_APPNAME_$_", "ClearPassword", ticket.getTicketPassword());
            }
            else {
                // Set our domain from the AccountIdentity
                ident = token.getAccountIdentity();
                if (null != ident) {
                    icaFile.setValue("_$_APPNAME_$_", "Domain", (ident.getAuthority("")));

                }
            }

            // Set the ticket
            icaFile.setValue("_$_APPNAME_$_", "LogonTicket", ticket.getTicketValue());

            // Set the ticket type
            icaFile.setValue("_$_APPNAME_$_", "LogonTicketType", ticket.getTicketType());
        }

//------------------------------------------------------------------------------
        // Do we have the user's name and password
        else if (token instanceof PasswordBasedToken) {
            final PasswordBasedToken    ticket = (PasswordBasedToken) token;

            // Set the shortname and name ticket
            ident = token.getAccountIdentity();
            if (ident != null) {
                icaFile.setValue("_$_APPNAME_$_", "Username", (ident.getAccount("")));
                icaFile.setValue("_$_APPNAME_$_", "Domain", (ident.getAuthority("")));

                // Set the scrambled password
                icaFile.setValue("_$_APPNAME_$_", "Password", ICAFile.scramblePassword(ticket.getPassword()));
            }
        }
    }

//------------------------------------------------------------------------------
    // Display settings
    icaFile.setValue("_$_APPNAME_$_", "DesiredColor", Integer.toString(appLaunchInfo.getColorDepth().toICA()));

    AppDisplaySize displaySize = appLaunchInfo.getDisplaySize();
    // The checks run in the order percentage, pixels, full screen, seamless. Any other display
    // size throws. A null display size fails at the first call, so callers must always supply one.
    if (displaySize.isPercentage()) {
        icaFile.setValue("_$_APPNAME_$_", "ScreenPercent", Integer.toString(displaySize.getPercentage()));
    }
    else {
        if (displaySize.isPixels()) {
            icaFile.setValue("_$_APPNAME_$_", "DesiredHRES", Long.toString(displaySize.getWidth()));
            icaFile.setValue("_$_APPNAME_$_", "DesiredVRES", Long.toString(displaySize.getHeight()));
        }
        else {
            if (displaySize.isFullScreen()) {
                // setting the desired resolution to the max for full screen
                icaFile.setValue("_$_APPNAME_$_", "DesiredHRES", "4294967295");
                // 4294967295 is 2^32 - 1, the largest unsigned 32-bit value, and is used as the
                // "as large as possible" resolution for full screen.
                icaFile.setValue("_$_APPNAME_$_", "DesiredVRES", "4294967295");
            }
            else {
                if (displaySize.isSeamless()) {
                    icaFile.setValue("_$_APPNAME_$_", "DesiredHRES", Long.toString(displaySize.getWidth()));
                    icaFile.setValue("_$_APPNAME_$_", "DesiredVRES", Long.toString(displaySize.getHeight()));

                    // A seamless requirement was specified; desktops are never made seamless.
                    if (appLaunchInfo.getIsDesktop() == false) {
                        // This changes the caller's AppLaunchInfo, not just the file. It must run
                        // before the TWIMode and key passthrough steps below, because both read
                        // getSeamless(). Desktops are never switched on here, but a seamless flag
                        // the caller set already is kept.
                        appLaunchInfo.setSeamless(true);
                    }
                }
                else {
                    throw new RuntimeException("convertToICAFile had bad display size");
                }
            }
        }
    }

    if (appLaunchInfo.getSeamless() == true) {
        icaFile.setValue("_$_APPNAME_$_", "TWIMode", "On");
    }
    else {
        icaFile.setValue("_$_APPNAME_$_", "TWIMode", "Off");
    }

    AudioQuality audioQuality = appLaunchInfo.getAudioQuality();
    if (null != audioQuality) {
        if (audioQuality.equals(AudioQuality.HIGH)) {
            icaFile.setValue("_$_APPNAME_$_", "ClientAudio", "On");
            icaFile.setValue("_$_APPNAME_$_", "AudioBandwidthLimit", "0");
        }
        else {
            if (audioQuality.equals(AudioQuality.MEDIUM)) {
                icaFile.setValue("_$_APPNAME_$_", "ClientAudio", "On");
                icaFile.setValue("_$_APPNAME_$_", "AudioBandwidthLimit", "1");
            }
            else {
                if (audioQuality.equals(AudioQuality.LOW)) {
                    icaFile.setValue("_$_APPNAME_$_", "ClientAudio", "On");
                    icaFile.setValue("_$_APPNAME_$_", "AudioBandwidthLimit", "2");
                }
                else {
                    if (audioQuality.equals(AudioQuality.OFF)) {
                        // OFF writes no bandwidth limit. When none is present in the file, the
                        // session key uses "none" because ClientAudio is "Off".
                        icaFile.setValue("_$_APPNAME_$_", "ClientAudio", "Off");
                    }
                    else {
                        throw new RuntimeException("convertToICAFile had bad audio quality");
                    }
                }
            }
        }
    }
    else {
        // With no requested audio quality, audio is turned on but no AudioBandwidthLimit is
        // written. Any limit from the base or override file then decides the audio part of the
        // session key.
        icaFile.setValue("_$_APPNAME_$_", "ClientAudio", "On");
    }

    final String    commandLine = appLaunchInfo.getCommandLine();

    // Set the command line.
    icaFile.setLongCommandLine(commandLine);

//------------------------------------------------------------------------------
    // Encryption

    EncryptionLevel         encryptionLevel = appLaunchInfo.getEncryptionLevel();
    if (encryptionLevel.equals(EncryptionLevel.RC5_128)) {
        icaFile.setValue("_$_APPNAME_$_", "EncryptionLevelSession", "EncRC5-128");
    }
    else {
        if (encryptionLevel.equals(EncryptionLevel.RC5_56)) {
            icaFile.setValue("_$_APPNAME_$_", "EncryptionLevelSession", "EncRC5-56");
        }
        else {
            if (encryptionLevel.equals(EncryptionLevel.RC5_40)) {
                icaFile.setValue("_$_APPNAME_$_", "EncryptionLevelSession", "EncRC5-40");
            }
            else {
                if (encryptionLevel.equals(EncryptionLevel.RC5_LOGIN)) {
                    icaFile.setValue("_$_APPNAME_$_", "EncryptionLevelSession", "EncRC5-0");
                }
                else {
                    // BASIC writes no EncryptionLevelSession entry, so whatever the base file
                    // holds is kept. When the entry is absent, the session key later reads it as
                    // "basic". Any level not listed here throws.
                    if (!encryptionLevel.equals(EncryptionLevel.BASIC)) {
                        throw new RuntimeException("convertToICAFile had bad encryption level");
                    }
                }
            }
        }
    }

//------------------------------------------------------------------------------
    // SSL
    if (appLaunchInfo.getSSLEnabled()) {
        final CipherSuite                               suite;
        final SSLProtocol                               protocol;

        icaFile.setValue("_$_APPNAME_$_", "SSLEnable", "On");

        // SSLEnable has already been set to "On" when this throws, but the exception discards the
        // whole file.
        if (appLaunchInfo.getSSLAddress() == null) {
            throw new RuntimeException("convertToICAFile had bad SSL Relay address");
        }
        else {
            icaFile.setValue("_$_APPNAME_$_", "SSLProxyHost", appLaunchInfo.getSSLAddress().toICAAddress());
        }

        icaFile.setValue("_$_APPNAME_$_", "BrowserProtocol", "HTTPonTCP");

        // Auto-locate SSL relay address by setting this value to '!'.
        icaFile.setValue("_$_APPNAME_$_", "HTTPBrowserAddress", "!");

        // With no connection mode, neither SSLCiphers nor SecureChannelProtocol is written. Within
        // a mode, a null cipher suite gives "all" and a null protocol gives "Detect".
        if (appLaunchInfo.getSSLConnectionMode() != null) {
            suite = appLaunchInfo.getSSLConnectionMode().getCipher();
            protocol = appLaunchInfo.getSSLConnectionMode().getProtocol();

            if (null == suite) {
                icaFile.setValue("_$_APPNAME_$_", "SSLCiphers", "all");
            }
            else {
                if (CipherSuite.GOV == suite) {
                    icaFile.setValue("_$_APPNAME_$_", "SSLCiphers", "GOV");
                }
                else {
                    if (CipherSuite.COM == suite) {
                        icaFile.setValue("_$_APPNAME_$_", "SSLCiphers", "COM");
                    }
                    else {
                        throw new RuntimeException("convertToICAFile had bad SSL cipher suite");
                    }
                }
            }

            if (null == protocol) {
                icaFile.setValue("_$_APPNAME_$_", "SecureChannelProtocol", "Detect");
            }
            else {
                if (SSLProtocol.SSL == protocol) {
                    icaFile.setValue("_$_APPNAME_$_", "SecureChannelProtocol", "SSL");
                }
                else {
                    if (SSLProtocol.TLS == protocol) {
                        icaFile.setValue("_$_APPNAME_$_", "SecureChannelProtocol", "TLS");
                    }
                    else {
                        throw new RuntimeException("convertToICAFile had bad SSL protocol");
                    }
                }
            }
        }
    }
    else {
        icaFile.setValue("_$_APPNAME_$_", "SSLEnable", "Off");
    }

//------------------------------------------------------------------------------
    // Proxy settings
    setICAProxySettings(appLaunchInfo, icaFile, "WFClient");
    // The same proxy values are written to both the WFClient section and the application section.
    setICAProxySettings(appLaunchInfo, icaFile, "_$_APPNAME_$_");

//------------------------------------------------------------------------------
    // CGP settings
    if (appLaunchInfo.getCGPEnabled()) {
        // The security ticket flag is set only when CGP is enabled. A null CGP address just leaves
        // CGPAddress unset.
        if (appLaunchInfo.getServerAddress() instanceof ServiceAddressTicket) {
            icaFile.setValue("_$_APPNAME_$_", "CGPSecurityTicket", "On");
        }

        if (appLaunchInfo.getCGPAddress() != null) {
            icaFile.setValue("_$_APPNAME_$_", "CGPAddress", appLaunchInfo.getCGPAddress().toICAAddress());
        }
    }
    else {
        // CGP is disabled, so turn transport reconnect off.
        icaFile.setValue("WFClient", "TransportReconnectEnabled", "Off");
    }

    //
    // If we are using a ticketized address then we need to set behaviours
    // that are required to make that work correctly.
    //

    if (appLaunchInfo.getServerAddress() instanceof ServiceAddressTicket) {
        //
        // Ticketized addresses require transport reconnect to be disabled,
        // even if CGP is used as well.
        //

        icaFile.setValue("WFClient", "TransportReconnectEnabled", "Off");
    }
    else if (appLaunchInfo.getCGPEnabled()) {
        //
        // We are not using ticketized addresses and CGP is enabled, so
        // explicitly turn on transport reconnect.
        //
        icaFile.setValue("WFClient", "TransportReconnectEnabled", "On");
    }

    // Set COM MODE VCP Emulation.
    icaFile.setValue("WFClient", "VirtualCOMPortEmulation", (appLaunchInfo.getVirtualCOMPortEnabled() ? "On" : "Off"));

    if (appLaunchInfo.getSeamless()) {
        // seamless requires that passthrough be local
        icaFile.setValue("WFClient", "TransparentKeyPassthrough", "Local");
    }
    else {
        // Reached only for non-seamless launches, since seamless always forces Local. A null
        // option writes nothing and leaves any base-file value in place.
        if (KeyPassthroughOption.LOCAL == appLaunchInfo.getKeyPassthroughOption()) {
            icaFile.setValue("WFClient", "TransparentKeyPassthrough", "Local");
        }
        else {
            if (KeyPassthroughOption.REMOTE == appLaunchInfo.getKeyPassthroughOption()) {
                icaFile.setValue("WFClient", "TransparentKeyPassthrough", "Remote");
            }
            else {
                if (KeyPassthroughOption.FULL_SCREEN_ONLY == appLaunchInfo.getKeyPassthroughOption()) {
                    icaFile.setValue("WFClient", "TransparentKeyPassthrough", "FullScreenOnly");
                }
            }
        }
    }

    // Set COM PORT MAPPING
    if (appLaunchInfo.getCOMPortMappingEnabled() != null) {
        // A null setting leaves COMAllowed as it was in the base file. The session key then takes
        // it as "" if it is also absent there.
        icaFile.setValue("WFClient", "COMAllowed", appLaunchInfo.getCOMPortMappingEnabled().booleanValue() ? "On" : "Off");
    }

    // Set Client Printing.
    if (appLaunchInfo.getClientPrintingEnabled() != null) {
        // Printing drives both CPMAllowed and VSLAllowed, so the two always match unless the
        // override file changes one of them.
        final String    onOff = appLaunchInfo.getClientPrintingEnabled().booleanValue() ? "On" : "Off";

        icaFile.setValue("WFClient", "CPMAllowed", onOff);

        // Also set VSLAllowed to the same value.
        icaFile.setValue("WFClient", "VSLAllowed", onOff);
    }

    // Set Special Folder Redirection.
    if (appLaunchInfo.getSpecialFolderRedirectionEnabled() != null) {
        // Unlike COM mapping and printing, a null setting here is not left to the base file. It is
        // forced to "Off".
        icaFile.setValue("_$_APPNAME_$_",
                                   "SFRAllowed",
                                   appLaunchInfo.getSpecialFolderRedirectionEnabled().booleanValue() ? "On" : "Off");
    }
    else {
        // Default SFRAllowed to Off.
        icaFile.setValue("_$_APPNAME_$_", "SFRAllowed", "Off");
    }
    // Set font smoothing policy.
    if (appLaunchInfo.getAllowFontSmoothing() != null) {
        icaFile.setValue("_$_APPNAME_$_", "FontSmoothingType", (appLaunchInfo.getAllowFontSmoothing()).toString());
    }
    else {
        // Use the client default font smoothing.
        icaFile.setValue("_$_APPNAME_$_", "FontSmoothingType", (ClearTypeRemoting.FONT_SMOOTHING_CLIENT_DEFAULT).toString());
    }

    // Show the desktop connection bar.
    if (appLaunchInfo.getIsDesktop() &&
        appLaunchInfo.getShowDesktopViewer())
    {
        icaFile.setValue("_$_APPNAME_$_", "ConnectionBar", "1");
    }

    // restart
    if (appLaunchInfo.isDesktopRestartAllowed()) {
        icaFile.setValue("_$_APPNAME_$_", "DesktopRestartAllowed", "1");
    }

//------------------------------------------------------------------------------
    // Now override
    icaFile.overrideWith(overrideFile);

    // Compute SessionSharingKey
    icaFile.setValue("_$_APPNAME_$_", "SessionsharingKey", generateSessionSharingKey(icaFile, appLaunchInfo));

    // Return icaFile now populated
    return icaFile;
}

//----------------------------------------------------------------------------
/**
 * Convert an StreamedAppLaunchInfo object to an RADFile.
 *
 * @param streamedLaunchInfo StreamedAppLaunchInfo object.
 *
 * @return RADFile file generated from streamedAppLaunchInfo object
 */
//----------------------------------------------------------------------------

public static RADFile
convertToRADFile (final StreamedAppLaunchInfo streamedLaunchInfo)
{
    final RADFile     radFile = new RADFile();

    radFile.setValue("BrowserName", streamedLaunchInfo.getInternalName());
    radFile.setValue("FriendlyName", streamedLaunchInfo.getFriendlyName());
    radFile.setValue("CommandLine", streamedLaunchInfo.getCommandLine());
    radFile.setValue("ExtraCmdLine", streamedLaunchInfo.getExtraCmdLine());
    radFile.setValue("RunSaferLevel", streamedLaunchInfo.getRunSaferLevel());
    radFile.setValue("FarmID", streamedLaunchInfo.getPublisherName());
    radFile.setValue("Routing", streamedLaunchInfo.getRouting());
    radFile.setValue("InitialApp", streamedLaunchInfo.getInitialApp());
    radFile.setValue("LaunchTicket", streamedLaunchInfo.getLaunchTicket());
    radFile.setValue("PackageLocation", streamedLaunchInfo.getPackageLocation());
    radFile.setValue("UserName", streamedLaunchInfo.getUserName());
    radFile.setValue("Domain", streamedLaunchInfo.getDomain());
    radFile.setValue("DomainType", streamedLaunchInfo.getDomainType());

    // License type is the only optional field. All other values are set as-is, even when null.
    if (null != streamedLaunchInfo.getLicenseType()) {
        radFile.setValue("LicenseType", streamedLaunchInfo.getLicenseType().toString());
    }

    return radFile;
}

//------------------------------------------------------------------------------
/**
 * Given an application launch info object, set the proxy settings.
 *
 * @param appLaunchInfo App launch info
 * @param icaFile ICA file to update
 * @param section Section within ICA file to use
 */
//------------------------------------------------------------------------------

private static void setICAProxySettings(final AppLaunchInfo appLaunchInfo, final ICAFile icaFile, final String section)
{
    // Proxy settings should always be present but we should not blow up if they are not
    ProxySpecification      proxy = appLaunchInfo.getNetworkProxy();
    ProxyType               proxyType = null;

    if (proxy != null) {
        proxyType = proxy.getType();
    }

    // A null proxy, a null type or the CLIENT type writes nothing, so any proxy values already in
    // the section (for example from the base file) stay as they are. Every other known type
    // overwrites ProxyType.
    if (proxyType != null && proxyType != ProxyType.CLIENT) {
        //
        // Note: The Client proxy type leaves the ICA proxy settings untouched.
        //

        if (proxyType == ProxyType.AUTO) {
            icaFile.setValue(section, "ProxyType", "Auto");
        }
        else {
            if (proxyType == ProxyType.WPAD_AUTO) {
                icaFile.setValue(section, "ProxyType", "Wpad");
            }
            else {
                if (proxyType == ProxyType.HTTPS) {
                    // Tunneling/Secure
                    final DirectProxySpecification      httpsProxySpec = (DirectProxySpecification) proxy;
                    final ServiceAddress                httpsAddr = httpsProxySpec.getAddress();

                    icaFile.setValue(section, "ProxyType", "Secure");

                    String        proxyHost = httpsAddr.getHost();

                    if (httpsAddr.getPort() != 0) {
                        // A port of 0 is treated as "no port": host "h" with port 8080 becomes
                        // "h:8080", and with port 0 it stays "h".
                        proxyHost = proxyHost + ":" + httpsAddr.getPort();
                    }

                    icaFile.setValue(section, "ProxyHost", proxyHost);
                }
                else {
                    if (proxyType == ProxyType.NONE) {
                        // No proxy
                        icaFile.setValue(section, "ProxyType", "None");
                    }
                    else {
                        if (proxyType == ProxyType.SOCKS) {
                            // SOCKS

                            final DirectProxySpecification      socksProxySpec = (DirectProxySpecification) proxy;
                            final ServiceAddress                socksAddr = socksProxySpec.getAddress();

                            icaFile.setValue(section, "ProxyType", "Socks");

                            // Set the standard host value
                            String        proxyHost = socksAddr.getHost();

                            if (socksAddr.getPort() != 0) {
                                proxyHost = proxyHost + ":" + socksAddr.getPort();
                            }

                            icaFile.setValue(section, "ProxyHost", proxyHost);

                            // Set the special SOCKS values too
                            icaFile.setValue(section, "ICASOCKSProtocolVersion", "0");
                            icaFile.setValue(section, "ICASOCKSProxyHost", socksAddr.getHost());
                            // The SOCKS-specific port falls back to 1080 when the address port is
                            // 0. ProxyHost above carries no port in that case, so for host "h"
                            // with port 0 this gives ProxyHost "h" and a SOCKS port of "1080".
                            icaFile.setValue(section, "ICASOCKSProxyPortNumber", socksAddr.getPort() == 0 ? "1080" : Integer.toString(socksAddr.getPort()));
                        }
                        else {
                            if (proxyType == ProxyType.SCRIPT) {
                                // Automatic
                                final AutoConfigProxySpecification      autoProxySpec = (AutoConfigProxySpecification) proxy;
                                final String                            configUrl = autoProxySpec.getConfigURL();

                                icaFile.setValue(section, "ProxyType", "Script");
                                icaFile.setValue(section, "ProxyAutoConfigURL", configUrl);
                            }
                            else {
                                throw new RuntimeException("convertToICAFile had bad proxy type");
                            }
                        }
                    }
                }
            }
        }
    }

}

//------------------------------------------------------------------------------
/**
 * Help method returns a non-null String. The input String is returned, if it is
 * already non-null, otherwise empty String is returned.
 *
 * @param input String.
 *
 * @return String
 */
//------------------------------------------------------------------------------

private static String
NonNullString (final String input)
{
    String result = input;

    // Used for the optional key fields, so an absent value gives an empty field rather than
    // "null".
    if (input == null) {
        result = "";
    }

    return result;
}

//------------------------------------------------------------------------------
/**
 * Generates a session sharing key based on values in the icafile
 *
 * @param icaFile    The icaFile to compute the key for
 * @param appLaunchInfo The appLaunchInfo to take some data from which does
 *                   not appear in the ICA file
 *
 * @return session sharing key string
 */
//------------------------------------------------------------------------------

private static final String
generateSessionSharingKey (final ICAFile icaFile, final AppLaunchInfo appLaunchInfo)
{
    // The caller applies the override file before computing this key, so the key reflects the
    // values the client will actually receive. The field order and the "-" separators make up the
    // key's format. Reordering or adding fields changes every key, so previously matching launches
    // stop matching.
    AccountIdentity          ident;
    String                   accountName;
    String                   domain;
    String                   desiredColor;
    String                   encryptionSessionKey;
    String                   audioSessionKey;
    String                   publisherName;
    String                   sfrAllowed;
    String                   comAllowed;
    String                   comPortEmulation;
    String                   cpmAllowed;
    String                   vslAllowed;

    // AccessToken
    ident = appLaunchInfo.getAccessToken().getAccountIdentity();
    if (null == ident) {
        domain = "Anonymous";
        accountName = "Client";
    }
    else {
        domain = ident.getAuthority("");
        // This is the account name from the access token, not the ClientName written to the
        // WFClient section. A missing identity gives the fixed pair "Anonymous"/"Client", so all
        // anonymous launches share these two key fields.
        accountName = ident.getAccount("");
    }
    // Display Color
    desiredColor = icaFile.getValue("_$_APPNAME_$_", "DesiredColor");

    // Encryption
    encryptionSessionKey = convertICAFileEncryptionToSessionKey(icaFile.getValue("_$_APPNAME_$_", "EncryptionLevelSession"));

    // Audio
    audioSessionKey = generateSessionKeyForAudio(icaFile);

    // Publisher
    publisherName = appLaunchInfo.getPublisherName();

    // SFR allowed
    sfrAllowed = NonNullString(icaFile.getValue("_$_APPNAME_$_", "SFRAllowed"));
    // VP COM emulation enabled
    comPortEmulation = icaFile.getValue("WFClient", "VirtualCOMPortEmulation");
    // COM Mapping allowed
    comAllowed = NonNullString(icaFile.getValue("WFClient", "COMAllowed"));
    // CPM enabled
    cpmAllowed = NonNullString(icaFile.getValue("WFClient", "CPMAllowed"));
    // VSL enabled
    vslAllowed = NonNullString(icaFile.getValue("WFClient", "VSLAllowed"));

    // Worked example: DesiredColor "4", no encryption entry, bandwidth limit "0", domain "D",
    // account "u", publisher "F", SFRAllowed "Off", emulation "Off", no COMAllowed, and CPM/VSL
    // "On" give "4-basic-high-D-u-F-Off-Off--On-On". DesiredColor and the emulation value are not
    // passed through NonNullString, so a missing value appears as the text "null".
    return (desiredColor + "-" +
            encryptionSessionKey + "-" +
            audioSessionKey + "-" +
            domain + "-" +
            accountName + "-" +
            publisherName + "-" +
            sfrAllowed + "-" +
            comPortEmulation + "-" +
            comAllowed + "-" +
            cpmAllowed + "-" +
            vslAllowed);
}

//------------------------------------------------------------------------------
/**
 * Hashes a session sharing key and prefixes the hash with "-".
 *
 * @param sessionSharingKey Session sharing key
 *
 * @return "-" followed by the hash, or null if no hash could be computed
 */
//------------------------------------------------------------------------------

public static String
getSessionSharingKeyHash (final String sessionSharingKey)
{
    String        hash = Strings.getCryptoHash(sessionSharingKey);

    // A null hash from the hashing helper is passed on as null, without the "-" prefix.
    if (hash != null) {
        hash = "-" + hash;
    }

    return hash;
}

//------------------------------------------------------------------------------
/**
 * Takes the string of an ICA encryption level and converts it to the
 * session key string for that encryption level
 *
 * @param encryptionLevel ICA encryption level
 *
 * @return one of the strings "basic", "rc5-128", "rc5-56", "rc5-40", "rc5-login"
 */
//------------------------------------------------------------------------------

private static final String
convertICAFileEncryptionToSessionKey (final String encryptionLevel)
{
    String        sessionKey;

    // Starts at "basic", so a null, missing or unrecognised level all produce "basic". Matching
    // ignores case, so "encrc5-56" still gives "rc5-56".
    sessionKey = "basic";
    if ("EncRC5-128".equalsIgnoreCase(encryptionLevel)) {
        sessionKey = "rc5-128";
    }
    else {
        if ("EncRC5-56".equalsIgnoreCase(encryptionLevel)) {
            sessionKey = "rc5-56";
        }
        else {
            if ("EncRC5-40".equalsIgnoreCase(encryptionLevel)) {
                sessionKey = "rc5-40";
            }
            else {
                if ("EncRC5-0".equalsIgnoreCase(encryptionLevel)) {
                    sessionKey = "rc5-login";
                }
            }
        }
    }

    return sessionKey;
}

//------------------------------------------------------------------------------
/**
 * Generates a string key for the audio based on the ICA file.
 *
 * @param icaFile ICA file
 *
 * @return the string key for the audio
 */
//------------------------------------------------------------------------------

private static final String
generateSessionKeyForAudio (final ICAFile icaFile)
{
    final String                    audioBandwidthLimit;
    final String                    clientAudioEnabled;
    final String                    sessionKey;

    audioBandwidthLimit = icaFile.getValue("_$_APPNAME_$_", "AudioBandwidthLimit");
    clientAudioEnabled = icaFile.getValue("_$_APPNAME_$_", "ClientAudio");

    // Generate the bandwidth limit key point. Take the server value if present otherwise
    // use an empty value as part of sharing key
    if (audioBandwidthLimit != null) {
        sessionKey = convertAudioBandwidthLimitToSessionKey(audioBandwidthLimit);
    }
    else {
        // If audio is disabled then set the value to none else use empty string
        // as key point for default value
        if ("Off".equals(clientAudioEnabled)) {
            sessionKey = "none";
        }
        else {
            // Audio that is on with no explicit limit contributes an empty field, which shows up
            // as two adjacent "-" in the key.
            sessionKey = "";
        }
    }

    return sessionKey;
}

//------------------------------------------------------------------------------
/**
 *  Takes the string returned by the bandwidth limit of audio and converts
 * it to the session key for that bandwidth limit
 *
 * @param bandwidthLimit Server bandwidth limit
 *
 * @return one of the strings "high", "medium", "low" or "none"
 */
//------------------------------------------------------------------------------

private static final String
convertAudioBandwidthLimitToSessionKey (final String bandwidthLimit)
{
    String        sessionKey;

    sessionKey = "none";
    // Maps the values written by convertToICAFile: "0" gives high, "1" medium, "2" low. Any other
    // text, including text from an override file, gives "none".
    if ("0".equalsIgnoreCase(bandwidthLimit)) {
        sessionKey = "high";
    }
    else {
        if ("1".equalsIgnoreCase(bandwidthLimit)) {
            sessionKey = "medium";
        }
        else {
            if ("2".equalsIgnoreCase(bandwidthLimit)) {
                sessionKey = "low";
            }
        }
    }

    return sessionKey;
}

//----------------------------------------------------------------------------
/**
 * Builds the engine.
 *
 * @param configuration      Configuration containing information about the
 *                           MPS farms, DMZ/internal segment policies and so on.
 * @param env                Static environment adaptor (this is used by
 *                           anything which needs interaction with the current
 *                           environment).
 * @param builder            Helper for building source/transformer chains.
 * @param aggregatorParams   Named parameters that should be
 *                           passed to any aggregator Provider.
 * @param farmParams         Parameters to be passed to
 *                           each farm.
 * @param globalParams       Named parameters that should be
 *                           passed to the global transformer chain.
 *
 * @return the engine which the client can query.
 */
//----------------------------------------------------------------------------

public static BuildEngineRetVal
buildEngine (final Configuration configuration,
             final StaticEnvironmentAdaptor env,
             final ProviderChainBuilder builder,
             final Map aggregatorParams,
             final Map farmParams, final Map globalParams)
    throws ConfigurationException
{
    //
    // Figure out from the configuration how many farms we have. If it is
    // more than one we will need an aggregator layer.
    //
    final Collection farms = configuration.getMPSFarmConfigs();

    // More than one farm adds an aggregator. With zero farms no farm chain is built, and a null
    // tip goes to the global chain.
    final int numFarms = farms.size();

    //
    // Build a separate Provider chain for each farm. Also build up a
    // list to pass into an aggregator later.
    //
    List sources = new ArrayList(numFarms);

    Iterator it;

    // With exactly one farm this remains that farm's chain, and it becomes the tip passed to the
    // global transformers.
    Provider currentEngine = null;

    for (it = farms.iterator(); it.hasNext();) {

        final MPSFarmConfig farm = (MPSFarmConfig)it.next();

        //
        // Set up some parameters, including the one containing the farm config (which is required by the factory for
        // each farm. Then build the farm chain.
        //
        final HashMap params = builderParams(farmParams,
                                             configuration);

        // A fresh map is built for each farm, so each chain receives only its own farm config.
        params.put("MPSFarmConfig", farm);

        currentEngine = builder.buildSourceChain(env,
                                                 configuration.getGlobalConfig(),
                                                 "MPSFarm",
                                                 params);

        sources.add(currentEngine);
    }

    final Source[] sourcesArray = (Source[])sources.toArray(new Source[0]);

    //
    // If we have more than one farm then we use an aggregator Provider to
    // combine them back into one result set, otherwise the output of the
    // MPSFarm will be directly sent to another Provider.
    //
    Provider chainTip = currentEngine;

    Map params;

    // The aggregator is built from sourcesArray. The returned sources are a second array with the
    // same contents.
    if (numFarms > 1) {
        params = builderParams(aggregatorParams,
                               configuration);

        chainTip = builder.buildAggregatorChain(env,
                                                configuration.getGlobalConfig(),
                                                sourcesArray,
                                                params);
    }

    //
    // Now add any global Provider transformers
    //
    params = builderParams(globalParams,
                           configuration);

    chainTip = builder.buildGlobalTransformerChain(env,
                                                   configuration.getGlobalConfig(),
                                                   chainTip,
                                                   params);

    //
    // Return the engine so queries can be made, together with the Sources
    // that were used.
    //
    final BuildEngineRetVal   retVal = new BuildEngineRetVal();

    retVal.engine = chainTip;
    retVal.sources = (Source[])sources.toArray(new Source[0]);

    return retVal;
}

//----------------------------------------------------------------------------
/**
 * Returns a complete set of parameters to be passed to provider builder
 * factory methods, based on the provided Map and configuration information.
 *
 * @param params    Factory-specific parameters to be passed to a Provider.
 * @param cfg       Configuration object used to fill in other parameters.
 *
 * @return HashMap containing a complete parameter set.
 */
//----------------------------------------------------------------------------

private static HashMap builderParams (final Map params,
                                      final Configuration cfg)
{
    HashMap   retVal;

    retVal = new HashMap(10);

    if (params != null) {
        retVal.putAll(params);
    }

    // The policies are put after the caller's parameters, so configuration values always replace
    // caller entries with the same names.
    retVal.put(PARAM_CLIENTPROXYPOLICY, cfg.getClientProxyPolicy());

    retVal.put(PARAM_CONNROUTINGPOLICY, cfg.getDMZRoutingPolicy());

    return retVal;
}

//----------------------------------------------------------------------------
/**
 * Extract the app and farm from a resource name. If a specific farm is
 * missing then the entire resource name is treated as the app name and the
 * farm is null.
 *
 * @param resourceName Resource name.
 *
 * @return App and farm embedded in resource name.
 */
//----------------------------------------------------------------------------

public static AppAndFarm
extractAppAndFarm(final String resourceName)
{
    final int           colonIndex;

    if (resourceName == null) {
        throw new IllegalArgumentException("Null resource");
    }

    // Only the first colon splits: "F:A:B" gives farm "F" and app "A:B", and ":A" gives farm ""
    // and app "A".
    colonIndex = resourceName.indexOf(':');

    final AppAndFarm retVal = new AppAndFarm();

    // With no colon, farmName keeps its null default.
    if (colonIndex < 0) {
        retVal.appName = resourceName;
    }
    else {
        retVal.appName = resourceName.substring(colonIndex + 1, resourceName.length());
        retVal.farmName = resourceName.substring(0, colonIndex);
    }

    return retVal;
}


//----------------------------------------------------------------------------
/**
 * This is a convenience method which allows clients to retrieve a core resource
 * for an identifier. The returned resource is guaranteed to be enabled.
 *
 * @param    resourceId             Identifier of resource to retrieve.
 * @param    provider               Query engine that the query is made against.
 * @param    ctx                    Context to pass to the query.
 *
 * @return the enabled resource.
 *
 * @exception    SourceIOException           A fatal error occurred during processing
 * @exception    AccessTokenException        An authentication problem occurred
 * @exception    NoSuchResourceException     No resource is still present in this engine
 *
 */
//----------------------------------------------------------------------------

public static Resource
getCoreResource(final String resourceId,
                final Provider provider,
                final Context ctx)
    throws AccessTokenException,
           SourceIOException,
           NoSuchResourceException
{
    //
    // Query generically by resource id.
    //

    Query query = buildResourceIdQuery(resourceId);

    return getCoreResource(resourceId, query, provider, ctx);
}

//----------------------------------------------------------------------------
/**
 * This is a convenience method which allows clients to retrieve a core resource
 * for an identifier and farm name. The returned resource is guaranteed to be
 * enabled.
 *
 * @param    resourceId             Identifier of resource to retrieve.
 * @param    farmName               Name of farm that owns resource
 * @param    provider               Query engine that the query is made against.
 * @param    ctx                    Context to pass to the query.
 *
 * @return the enabled resource.
 *
 * @exception    SourceIOException           A fatal error occurred during processing
 * @exception    AccessTokenException        An authentication problem occurred
 * @exception    NoSuchResourceException     No resource is still present in this engine
 *
 */
//----------------------------------------------------------------------------

public static Resource
getCoreResource(final String resourceId, final String farmName,
                final Provider provider,
                final Context ctx)
    throws AccessTokenException,
           SourceIOException,
           NoSuchResourceException
{
    // A null farm name makes this behave like the id-only lookup, but matching is on the name at
    // source rather than the id.
    Query query = buildNameAndFarmQuery(resourceId, farmName);

    return getCoreResource(resourceId, query, provider, ctx);
}

//----------------------------------------------------------------------------
/**
 * This is a convenience method which allows clients to retrieve a core resource
 * for an identifier. The returned resource is guaranteed to be enabled.
 *
 * @param    resourceId             Identifier of resource to retrieve.
 * @param    query                  Query to find resource.
 * @param    provider               Query engine that the query is made against.
 * @param    ctx                    Context to pass to the query.
 *
 * @return the enabled resource.
 *
 * @exception    SourceIOException           A fatal error occurred during processing
 * @exception    AccessTokenException        An authentication problem occurred
 * @exception    NoSuchResourceException     No resource is still present in this engine
 *
 */
//----------------------------------------------------------------------------

private static Resource
getCoreResource(final String resourceId, final Query query,
                final Provider provider,
                final Context ctx)
    throws AccessTokenException,
           SourceIOException,
           NoSuchResourceException
{
    // Only the first result is considered. A resource without the enabled attribute counts as
    // enabled, and resourceId is used only in the exception.
    final Resource[] resources = provider.findResources(query, ctx).getResources();

    // Check if we found the resource. Don't continue if not found *or* not enabled.
    if ((resources.length == 0) ||
        (resources[0].getBooleanAttribute("Citrix.Enabled", true) == false))
    {
        throw new NoSuchResourceException("Missing resource", resourceId);
    }

    return resources[0];
}

//****************************************************************************
/**
 * Result of buildEngine: the engine and the sources it was built from.
 */
//****************************************************************************

public static final class BuildEngineRetVal
{
    public Provider engine;
    public Source[] sources;
}

//****************************************************************************
/**
 * App name and optional farm name extracted from a resource name.
 */
//****************************************************************************

public static final class AppAndFarm
{
    public String farmName = null;
    public String appName = null;
}

//****************************************************************************
/*
 * Parameter names passed to the provider chain builders.
 */
//****************************************************************************

private static String PARAM_CLIENTPROXYPOLICY = "ClientProxyPolicy";
/**
 * These keys are added to every parameter map by builderParams and replace caller entries with the
 * same names.
 */
private static String PARAM_CONNROUTINGPOLICY = "ConnectionRoutingPolicy";

}
