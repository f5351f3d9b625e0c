package com.bytedance.ttgame.module.monitor.impl;

import android.os.BatteryManager;
import android.content.Context;
import android.os.SystemClock;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One trace at a time: spans are timed between startSpan and endSpan, and endTrace reports the
 * trace with every finished span to the SDK monitor as "gsdk_trace". Thread counts and battery
 * current samples are reported the same way.
 */
public class MonitorService implements IMonitorService {
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    private long traceStart = -1;
    private final Map<String, Long> spanStarts = new LinkedHashMap<>();
    private final JSONObject spans = new JSONObject();
    private final Map<String, Integer> currentStarts = new LinkedHashMap<>();

    @Override
    public synchronized void startTrace() {
        traceStart = SystemClock.elapsedRealtime();
        spanStarts.clear();
        for (java.util.Iterator<String> it = spans.keys(); it.hasNext(); ) {
            it.next();
            it.remove();
        }
    }

    @Override
    public synchronized void cancelTrace() {
        traceStart = -1;
        spanStarts.clear();
    }

    @Override
    public synchronized void startSpan(String traceName, String traceType) {
        if (traceStart < 0) {
            return;
        }
        spanStarts.put(traceName + "#" + traceType, SystemClock.elapsedRealtime());
    }

    @Override
    public synchronized void endSpan(String spanName, String spanType) {
        Long start = spanStarts.remove(spanName + "#" + spanType);
        if (start == null) {
            return;
        }
        try {
            spans.put(spanName, SystemClock.elapsedRealtime() - start);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized void endTrace(String status, String reason, long costTime) {
        if (traceStart < 0) {
            return;
        }
        JSONObject log = new JSONObject();
        try {
            log.put("status", status);
            log.put("reason", reason);
            log.put("cost_time", costTime > 0 ? costTime : SystemClock.elapsedRealtime() - traceStart);
            log.put("spans", new JSONObject(spans.toString()));
        } catch (JSONException ignored) {
        }
        traceStart = -1;
        report("gsdk_trace", log);
    }

    @Override
    public void reportThreadCount(String tag) {
        JSONObject log = new JSONObject();
        try {
            log.put("tag", tag);
            log.put("thread_count", Thread.activeCount());
        } catch (JSONException ignored) {
        }
        report("gsdk_thread_count", log);
    }

    @Override
    public synchronized void startCollectCurrent(String tag) {
        currentStarts.put(tag, currentNow());
    }

    @Override
    public synchronized void stopCollectCurrent(String tag) {
        Integer start = currentStarts.remove(tag);
        if (start == null) {
            return;
        }
        JSONObject log = new JSONObject();
        try {
            log.put("tag", tag);
            log.put("current_start", start);
            log.put("current_end", currentNow());
        } catch (JSONException ignored) {
        }
        report("gsdk_current", log);
    }

    private int currentNow() {
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
    }

    private void report(String logType, JSONObject log) {
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(logType, log);
    }
}
