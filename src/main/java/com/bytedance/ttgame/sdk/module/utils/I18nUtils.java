package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

/** The region the SDK serves, from the "region" key of the SDK config ("us" is America). */
public final class I18nUtils {
    private static volatile boolean america;

    private I18nUtils() {
    }

    public static void init(Context context, SdkConfig config) {
        america = config != null && config.rawConfig != null
                && "us".equalsIgnoreCase(config.rawConfig.optString("region"));
    }

    public static boolean isAmerica() {
        return america;
    }
}
