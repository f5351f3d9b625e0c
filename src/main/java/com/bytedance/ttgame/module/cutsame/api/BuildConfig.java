package com.bytedance.ttgame.module.cutsame.api;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.bytedance.ttgame.module.cutsame.api";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "cn";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "4.0.0";
}
