package com.fenterio.commerce;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fenterio.commerce";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Converge";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "5.1.0.62";
  public static final String CARD_EASE_MOBILE_VERSION = "1.14.2089";
  public static final String CARD_EASE_XML_VERSION = "1.14.2089";
}
