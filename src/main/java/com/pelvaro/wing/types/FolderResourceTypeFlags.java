/*
 * Holds four independent yes-or-no choices for a folder listing. They are set once in the
 * constructor and only read after that, and any mix is allowed, including all false.
 */
package com.pelvaro.wing.types;

/**
 * Which kinds of resource a folder listing asks for.
 */
public class FolderResourceTypeFlags
{
  private final boolean folders;
  private final boolean desktops;
  private final boolean apps;
  private final boolean content;

  /**
   * The arguments go in the order folders, desktops, apps, content; swapping two of them asks for
   * other kinds without any error.
   */
  public FolderResourceTypeFlags(boolean folders, boolean desktops, boolean apps, boolean content)
  {
    this.folders = folders;
    this.desktops = desktops;
    this.apps = apps;
    this.content = content;
  }

  public boolean getFolders()
  {
    return folders;
  }

  public boolean getDesktops()
  {
    return desktops;
  }

  public boolean getApps()
  {
    return apps;
  }

  public boolean getContent()
  {
    return content;
  }
}
