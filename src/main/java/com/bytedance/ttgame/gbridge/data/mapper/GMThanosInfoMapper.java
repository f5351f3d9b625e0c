package com.bytedance.ttgame.gbridge.data.mapper;

import com.bytedance.ttgame.gbridge.data.model.GMThanosInfo;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

/**
 * Maps a package the update service found to the GMThanosInfo the game reads.
 */
public class GMThanosInfoMapper {

    public static GMThanosInfo transform(ThanosPackageInfo info) {
        GMThanosInfo gmInfo = new GMThanosInfo();
        gmInfo.packageName = info.packageName;
        gmInfo.versionCode = info.versionCode;
        gmInfo.versionName = info.versionName;
        gmInfo.updateType = info.updateType;
        gmInfo.downloadType = info.downloadType;
        gmInfo.url = info.url;
        gmInfo.apkMd5 = info.apkMd5;
        gmInfo.fileLength = info.fileLength;
        gmInfo.customRule = info.customRule;
        return gmInfo;
    }
}
