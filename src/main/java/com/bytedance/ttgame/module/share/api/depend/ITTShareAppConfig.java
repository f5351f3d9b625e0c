package com.bytedance.ttgame.module.share.api.depend;

import android.content.Context;

import org.json.JSONObject;

public interface ITTShareAppConfig {
    String getAppId();

    String getDeviceId();

    void openPage(Context context, String scheme);

    JSONObject getExtraConfig();
}
