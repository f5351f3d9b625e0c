package com.bytedance.ttgame.main.internal.net;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * For a test host that does not run the SDK init: what the init's app log context gives each
 * request here, the app id on a URL that has none.
 */
public final class AppLogContext implements TTNetUtil.AppLogInfoContext {
    private final String mAppId;

    public AppLogContext(String appId) {
        mAppId = appId;
    }

    @Override public String getAdjustDid() { return ""; }
    @Override public String getAppsFlyerUID(Context context) { return ""; }
    @Override public Bundle getCustomHeaders() { return new Bundle(); }

    @Override
    public String addCommonParams(String url, boolean isApi) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("aid") != null ? url : uri.buildUpon().appendQueryParameter("aid", mAppId).toString();
    }
}
