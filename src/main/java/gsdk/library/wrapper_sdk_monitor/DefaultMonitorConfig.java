/*
 * Provides the fixed fallback monitoring settings: enabled, not in debug mode, batches between 4
 * and 100 events, up to 120 events, a 15-second flush interval, a 5000 ms timeout, and null for
 * both white list and extra info.
 */
package gsdk.library.wrapper_sdk_monitor;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

import org.json.JSONObject;

public class DefaultMonitorConfig implements MonitorConfig {
    public static ChangeQuickRedirect redirect;

    @Override
    public int getMaxEvents() {
        return 120;
    }

    @Override
    public int getMaxBatchSize() {
        return 100;
    }

    @Override
    public List<String> getWhiteList(String event) {
        //直接全量未做白名单过滤
        return null;
    }

    @Override
    public int getFlushIntervalSeconds() {
        return 15;
    }

    @Override
    public long getExpireMillis() {
        // Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
        return 10 * 60 * 1000;
    }

    @Override
    public JSONObject getExtraInfo() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getMinBatchSize() {
        return 4;
    }

    @Override
    public long getTimeoutMillis() {
        return 5000;
    }
}
