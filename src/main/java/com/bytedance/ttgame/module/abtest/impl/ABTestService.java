package com.bytedance.ttgame.module.abtest.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Client experiments kept in preferences. A value registered with rightNow takes effect at once;
 * otherwise it waits and takes effect at the next init (the next start), so a running session
 * keeps seeing one value.
 */
public class ABTestService implements IABTestService {
    private static final String SP_NAME = "gsdk_abtest";
    private static final String ACTIVE = "active_";
    private static final String PENDING = "pending_";

    public static IModuleLogger logUtil;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private final List<ABSettingUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private SharedPreferences sp;

    public void init(Context context) {
        logUtil = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("gsdk_abtest_service");
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
            if (e.getKey().startsWith(PENDING)) {
                editor.putString(ACTIVE + e.getKey().substring(PENDING.length()), (String) e.getValue());
                editor.remove(e.getKey());
            }
        }
        editor.apply();
    }

    @Override
    public String getExperimentValue(String key) {
        String saved = sp.getString(ACTIVE + key, null);
        if (saved == null) {
            return null;
        }
        try {
            return new JSONObject(saved).optString("value", null);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void registerExperiment(String key, String value, String version, String orderId) {
        registerExperiment(key, value, version, orderId, false);
    }

    @Override
    public void registerExperiment(String key, String value, String version, String orderId, boolean rightNow) {
        JSONObject saved = new JSONObject();
        try {
            saved.put("value", value);
            saved.put("version", version);
            saved.put("order_id", orderId);
        } catch (JSONException ignored) {
        }
        SharedPreferences.Editor editor = sp.edit().putString((rightNow ? ACTIVE : PENDING) + key, saved.toString());
        if (rightNow) {
            editor.remove(PENDING + key);
        }
        editor.apply();
        logUtil.d("registerExperiment", key + "=" + value + " rightNow:" + rightNow);
        if (rightNow) {
            for (ABSettingUpdateListener listener : listeners) {
                listener.onSettingUpdate();
            }
        }
    }

    @Override
    public void registerListener(ABSettingUpdateListener listener) {
        listeners.add(listener);
    }
}
