/*
 * Maps each monitor key to the DataSender that performs its uploads and the ReportSink that
 * receives its events, in static concurrent maps shared process-wide. Registering again under a
 * key replaces the earlier entry.
 */
package gsdk.library.wrapper_sdk_monitor;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class MonitorRegistry {
    private static final ConcurrentHashMap<String, DataSender> senders = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, ReportSink> targets = new ConcurrentHashMap<>();

    /**
     * ConcurrentHashMap rejects nulls, so a null key or sender throws NullPointerException.
     */
    public static void registerSender(String monitorKey, DataSender sender) {
        senders.put(monitorKey, sender);
    }

    public static DataSender getSender(String monitorKey) {
        return senders.get(monitorKey);
    }

    public static void registerTarget(String monitorKey, ReportSink target) {
        targets.put(monitorKey, target);
    }

    public static ReportSink getTarget(String monitorKey) {
        return targets.get(monitorKey);
    }

    public static boolean deliver(String monitorKey, String eventJson) {
        // Null or empty events, and keys with no sink, return false without calling anything;
        // otherwise the sink's own result is returned.
        if (TextUtils.isEmpty(eventJson)) {
            return false;
        }
        ReportSink sink = targets.get(monitorKey);
        if (sink == null) {
            return false;
        }
        return sink.report(eventJson);
    }
}
