package cn.braretra.client.waitab10anvs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.braretra.client.waitab10anvs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "converge";
  public static final int VERSION_CODE = 425;
  public static final String VERSION_NAME = "5.4.8";
}
