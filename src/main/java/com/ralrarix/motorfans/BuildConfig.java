package com.ralrarix.motorfans;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.ralrarix.motoqixing";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "local";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "1.5.0.2";
  // Fields from build type: release
  public static final String SERVER_TYPE = "release";
  public static final boolean PRINT_LOG = false;
}
