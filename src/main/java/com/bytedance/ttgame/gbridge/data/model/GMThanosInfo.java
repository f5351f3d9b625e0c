package com.bytedance.ttgame.gbridge.data.model;

/** A package the update backend offers, in the fields the game reads. */
public class GMThanosInfo {
    public String packageName;
    public int versionCode;
    public String versionName;
    public int updateType;
    public int downloadType;
    public String url;
    public String apkMd5;
    public int fileLength;
    public String customRule;
}
