/*
 * Holds the fields of one streamed-application launch as plain strings, stored exactly as given
 * with no parsing or checks, and null until set. A caller fills it through the setters, and
 * Support reads it back through the getters to build a RAD file. Unlike AppLaunchInfo, it carries
 * no token object or typed settings: the user, domain and launch ticket are all just text.
 */
package com.pelvaro.wing;

/**
 * What the portal knows of one streamed application launch; Support turns it into a RAD file.
 */
public class StreamedAppLaunchInfo
{
  private String internalName;
  private String friendlyName;
  private String commandLine;
  /**
   * Kept apart from commandLine, and nothing here joins the two, so whoever reads them decides how
   * they combine.
   */
  private String extraCmdLine;
  private String runSaferLevel;
  private String publisherName;
  private String routing;
  private String initialApp;
  private String launchTicket;
  private String packageLocation;
  /**
   * User name, domain and domain type are three separate strings rather than an AccountIdentity,
   * so no default handling of null applies and a null reads back as null.
   */
  private String userName;
  private String domain;
  private String domainType;
  private String licenseType;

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

  public String getCommandLine()
  {
    return commandLine;
  }

  public void setCommandLine(String commandLine)
  {
    this.commandLine = commandLine;
  }

  public String getExtraCmdLine()
  {
    return extraCmdLine;
  }

  public void setExtraCmdLine(String extraCmdLine)
  {
    this.extraCmdLine = extraCmdLine;
  }

  public String getRunSaferLevel()
  {
    return runSaferLevel;
  }

  public void setRunSaferLevel(String runSaferLevel)
  {
    this.runSaferLevel = runSaferLevel;
  }

  public String getPublisherName()
  {
    return publisherName;
  }

  public void setPublisherName(String publisherName)
  {
    this.publisherName = publisherName;
  }

  public String getRouting()
  {
    return routing;
  }

  public void setRouting(String routing)
  {
    this.routing = routing;
  }

  public String getInitialApp()
  {
    return initialApp;
  }

  public void setInitialApp(String initialApp)
  {
    this.initialApp = initialApp;
  }

  public String getLaunchTicket()
  {
    return launchTicket;
  }

  public void setLaunchTicket(String launchTicket)
  {
    this.launchTicket = launchTicket;
  }

  public String getPackageLocation()
  {
    return packageLocation;
  }

  public void setPackageLocation(String packageLocation)
  {
    this.packageLocation = packageLocation;
  }

  public String getUserName()
  {
    return userName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getDomain()
  {
    return domain;
  }

  public void setDomain(String domain)
  {
    this.domain = domain;
  }

  public String getDomainType()
  {
    return domainType;
  }

  public void setDomainType(String domainType)
  {
    this.domainType = domainType;
  }

  public String getLicenseType()
  {
    return licenseType;
  }

  public void setLicenseType(String licenseType)
  {
    this.licenseType = licenseType;
  }
}
