package com.bytedance.ttgame.module.thanos.api;

import java.util.List;

/** A package the update backend offers: its version, where to fetch it and how to check it. */
public class ThanosPackageInfo {
    public String packageName;
    public int versionCode;
    public String versionName;
    public int patchBaseVersionCode;
    public String patchMd5;
    public String patchCrc32;
    public String apkMd5;
    public String apkCrc32;
    public int updateType;
    public int downloadType;
    public String url;
    public List<String> backupUrls;
    public int packType;
    public int fileLength;
    public int preDownloadWifiNotify;
    public String apkIdentity;
    public String customRule;
}
