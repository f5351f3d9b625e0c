package gsdk.library.wrapper_sdk_monitor;

import org.json.JSONObject;

import java.util.List;

/** One monitor's limits and upload targets. */
public interface MonitorConfig {
    int getMaxEvents();

    int getMaxBatchSize();

    List<String> getWhiteList(String event);

    int getFlushIntervalSeconds();

    long getExpireMillis();

    JSONObject getExtraInfo();

    boolean isDebug();

    boolean isEnabled();

    int getMinBatchSize();

    long getTimeoutMillis();
}
