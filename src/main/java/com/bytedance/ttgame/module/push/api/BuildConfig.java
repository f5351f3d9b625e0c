package com.bytedance.ttgame.module.push.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.module.push.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cn";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "3.4.0";
}
