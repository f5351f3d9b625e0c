package com.bytedance.ttgame.main.internal.net;

import android.content.Context;
import android.os.Bundle;

import gsdk.impl.main.DefaultAppLogContext;
import gsdk.library.wrapper_device_register.DeviceRegisterManager;

/**
 * For a test host that does not run the SDK init: what the init's app log context gives each
 * request, the SDK's common params with the app id that the app log's start registers.
 */
public final class AppLogContext implements TTNetUtil.AppLogInfoContext {
    private final DefaultAppLogContext mInfo = new DefaultAppLogContext();

    public AppLogContext(String appId) {
        DeviceRegisterManager.setAppId(Integer.parseInt(appId));
    }

    @Override public String getAdjustDid() { return ""; }
    @Override public String getAppsFlyerUID(Context context) { return ""; }
    @Override public Bundle getCustomHeaders() { return new Bundle(); }

    @Override
    public String addCommonParams(String url, boolean isApi) {
        return mInfo.addCommonParams(url, isApi);
    }
}
