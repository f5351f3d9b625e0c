package com.bytedance.ttgame.gbridge;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.ttgame.gbridge";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.gbridge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cn";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
