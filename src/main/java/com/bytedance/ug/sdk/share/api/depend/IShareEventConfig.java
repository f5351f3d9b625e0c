/*
 * Reporting hooks: app-log events with JSON parameters, log lines by level and tag, and SDK
 * monitoring.
 */
package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import gsdk.library.wrapper_share.ShareMonitorEvent;

import java.util.List;

import org.json.JSONObject;

/**
 * 统计上报
 */
public interface IShareEventConfig {

    void onAppLogEvent(String eventKey, JSONObject paramsJson);

    void onALogEvent(int level, String tag, String content);

    /**
     * Monitor setup takes a host, SDK info, and lists of method and status names.
     */
    void onSDKMonitorInit(Context context, String host, JSONObject sdkInfo, List<String> methodList, List<String> statusList);

    void onSDKMonitorEvent(String service, ShareMonitorEvent event);
}
