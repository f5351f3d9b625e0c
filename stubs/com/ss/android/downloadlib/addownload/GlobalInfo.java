// Stand-in for the ad-download SDK's shared state: the app context, the SDK version and the downloader's global settings.
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public final class GlobalInfo {
    private static volatile Context context;

    private GlobalInfo() {
    }

    public static void setContext(Context c) {
        context = c != null && c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }

    public static JSONObject getDownloadSettings() {
        return DownloadSetting.getGlobalSettings();
    }
}
