package com.fenterio.terminal.roam;

public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.fenterio.terminal.roam";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "";
  public final static int VERSION_CODE = 14;
  public final static String VERSION_NAME = "5.1.0";
}
