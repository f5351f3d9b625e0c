/*
 * Keeps one process-wide monitor for the SDK under a fixed aid and sends events to it through
 * MonitorStorage. init puts the default config and report URLs into MonitorStorage, unless
 * setMonitorUrl has already supplied non-empty lists. It then initializes storage with the
 * caller's common params and caches the resulting MonitorConfigs. Events sent before init are
 * dropped. Values added with putCommonParam and putCommonExtra stay until cleared and are merged
 * into every structured onEvent.
 */
package com.bytedance.msgsdk.business.gsdk;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_sdk_monitor.MonitorConfigs;
import gsdk.library.wrapper_sdk_monitor.MonitorStorage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MonitorManager {
    /**
     * PatchProxy.proxy reads this static hook; when proxy returns non-null, a patch has handled
     * the call and the method returns early or returns the patched value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    /**
     * Lists set by setMonitorUrl; init puts the default URLs into storage only when the matching
     * list is null or empty.
     */
    private List<String> mMonitorConfigUrl;
    private List<String> mMonitorReportUrl;

    //sdk的appid固定值
    private static final String SDK_MONITOR_AID = "YOUR_SDK_MONITOR_AID";

    /**
     * Added to the category of each structured onEvent after the caller's entries, so on a shared
     * key the value stored here wins.
     */
    private Map<String, Object> mCommonParams = new HashMap<>();
    /**
     * Added to extra in the same way, and also overrides caller keys.
     */
    private Map<String, Object> mCommonExtra = new HashMap<>();

    /**
     * Null until init has run; while null, both onEvent overloads silently drop their input.
     */
    private MonitorConfigs sdkMonitor;

    public static MonitorManager inst() {
        return MonitorManager.Holder.instance;
    }

    /**
     * The holder class is initialized on the first inst() call, so the singleton is created
     * lazily, once, with JVM class-init locking.
     */
    public static class Holder {
        static MonitorManager instance = new MonitorManager();

        private Holder() {
        }
    }

    private MonitorManager() {
    }

    /**
     * context must be non-null because getApplicationContext is called on it. To keep custom URLs,
     * call setMonitorUrl before this method; otherwise the defaults are written here.
     */
    public void init(Context context, Map<String, String> commonParams) {
        if (PatchProxy.proxy(new Object[]{context, commonParams}, this, changeQuickRedirect, false,
                "200f020830eb9307e37eedce187b62f8") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject(commonParams);
        // Keeping the application context rather than the caller's stops the long-lived singleton
        // from holding on to an Activity.
        mContext = context.getApplicationContext();
        // An empty list counts as unset. For example, after setMonitorUrl(emptyList, ...), this
        // branch still installs the default config URLs.
        if (mMonitorConfigUrl == null || mMonitorConfigUrl.isEmpty()) {
            MonitorStorage.setConfigUrls(SDK_MONITOR_AID, getDefaultMonitorConfigUrl());
        }

        if (mMonitorReportUrl == null || mMonitorReportUrl.isEmpty()) {
            MonitorStorage.setReportUrls(SDK_MONITOR_AID, getDefaultMonitorReportUrl());
        }

        //初始化monitor，公共参数由外部传入
        MonitorStorage.init(context, SDK_MONITOR_AID, jsonObject, new MonitorConfigs.CommonParamsProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Map<String, String> getCommonParams() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "353ecf78d5e5dd725ee1b8cc5fecd164");
                if (result != null) {
                    return (Map<String, String>) result.result;
                }
                // A new map is built on every call and holds only the fixed channel entry; the
                // params passed to init are not part of it.
                final Map<String, String> params = new HashMap<>();
                params.put("channel", "bytemsgsdk_gsdk");
                return params;
            }

            @Override
            public String getSessionId() {
                return null;//不支持
            }
        });
        // Read only after MonitorStorage.init, so that the cached instance is the one just set up
        // for this aid.
        sdkMonitor = MonitorStorage.get(SDK_MONITOR_AID);
    }

    public void putCommonParam(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false,
                "f44848fc88cd4de308a8174cb5f37f0e") != null) {
            return;
        }
        mCommonParams.put(key, value);
    }

    public void putCommonExtra(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false,
                "673b3da0fd32f75e6605726a694e8516") != null) {
            return;
        }
        mCommonExtra.put(key, value);
    }

    public void clearCommonParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "fe780ec977719593880dfcaf3e5966e3") != null) {
            return;
        }
        mCommonParams.clear();
    }

    public void clearCommonExtra() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "7def1333ac8bcba274a828feefa50d10") != null) {
            return;
        }
        mCommonExtra.clear();
    }


    /**
     * The result has three parts. Category is the caller's map overlaid with the common params;
     * metric is only the caller's map; extra is the caller's map overlaid with the common extras.
     * For example, category {a:1,b:2} with common param {b:9} is sent as {a:1,b:9}. A null map
     * adds no caller entries.
     */
    public void onEvent(String aid, Map<String, ? extends Object> category, Map<String, ? extends Object> metric, Map<String, ? extends Object> extra) {
        if (PatchProxy.proxy(new Object[]{aid, category, metric, extra}, this, changeQuickRedirect, false,
                "04bf324b9cf4313c3c5eb431eaa77985") != null) {
            return;
        }
        if (sdkMonitor != null) {
            Map<String, Object> result = new HashMap<>();
            if (category != null) {
                result.putAll(category);
            }

            result.putAll(mCommonParams);
            JSONObject categoryObject = MonitorEvent.map2JObj(result);
            // The scratch map is reused, so clearing it keeps category keys out of metric.
            result.clear();
            if (metric != null) {
                result.putAll(metric);
            }

            JSONObject metricObject = MonitorEvent.map2JObj(result);
            // Cleared again so metric keys stay out of extra; metric gets no common values at all.
            result.clear();
            if (extra != null) {
                result.putAll(extra);
            }

            result.putAll(mCommonExtra);
            JSONObject extraObject = MonitorEvent.map2JObj(result);
            sdkMonitor.monitorEvent(aid, categoryObject, metricObject, extraObject);
        }
    }

    /**
     * Each non-null list replaces that URL kind in MonitorStorage right away. A null list is still
     * stored in its field, so a later init puts the default back for that kind.
     */
    public void setMonitorUrl(List<String> monitorConfig, List<String> monitorReport) {
        if (PatchProxy.proxy(new Object[]{monitorConfig, monitorReport}, this, changeQuickRedirect, false,
                "e836959a049117d1ad221d27c0bcb2b4") != null) {
            return;
        }
        mMonitorConfigUrl = monitorConfig;
        mMonitorReportUrl = monitorReport;

        if (mMonitorConfigUrl != null) {
            MonitorStorage.setConfigUrls(SDK_MONITOR_AID, mMonitorConfigUrl);
        }

        if (mMonitorReportUrl != null) {
            MonitorStorage.setReportUrls(SDK_MONITOR_AID, mMonitorReportUrl);
        }
    }

    public List<String> getDefaultMonitorConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "32e7ff5bcda5d5e577c4d31357b144b1");
        if (result != null) {
            return (List<String>) result.result;
        }
        return Arrays.asList("https://mon.monitor-a.example/monitor/appmonitor/v2/settings",
                "https://monsetting.monitor-b.example/monitor/appmonitor/v2/settings");
    }

    public List<String> getDefaultMonitorReportUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "dce927bb2697a0ff3b95e0e6651133c6");
        if (result != null) {
            return (List<String>) result.result;
        }
        return Arrays.asList("https://mon.monitor-a.example/monitor/collect/");
    }

    /**
     * Sends the JSON as-is as a common log under key; the common params and extras are not merged
     * in.
     */
    public void onEvent(String key, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{key, jsonObject}, this, changeQuickRedirect, false,
                "e76d3099e62c8b8b906fb708e8ea208d") != null) {
            return;
        }
        if (sdkMonitor != null) {
            sdkMonitor.monitorCommonLog(key, jsonObject);
        }
    }

}
