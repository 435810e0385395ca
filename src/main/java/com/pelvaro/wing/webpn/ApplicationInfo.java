/*
 * Declares the read-only view of a published application: its internal name, its colour, display,
 * sound and encryption settings, whether SSL is on, the file and client types it serves, and
 * whether it is a desktop.
 */
package com.pelvaro.wing.webpn;

import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.EncryptionLevel;
import com.pelvaro.wing.types.FileType;

/**
 * What a facade shows of a published application.
 */
public interface ApplicationInfo extends ResourceInfo
{
  String getInternalAppName();

  ColorDepth getColorDepth();

  AppDisplaySize getDisplaySize();

  AudioQuality getAudioQuality();

  EncryptionLevel getEncryptionLevel();

  boolean getSSLEnabled();

  FileType[] getFileTypes();

  ClientType[] getClientTypes();

  boolean getAppIsDesktop();
}
