/*
 * Singleton that owns one ConfigStore and two log storages, a LogStorage for LogItem and an
 * ApiLogStorage for ApiLog, and routes writes, deletions and counts to them. The constructor adds
 * both storages to senders and maps each by its item class. As a result, getSenderFor answers only
 * for exactly LogItem.class and ApiLog.class, and it returns null for any other class, including
 * subclasses.
 */
package gsdk.library.wrapper_apm;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds the log storages and the config store.
 */
public class LogDataRouter {
    private LogStorage primarySender;
    private ApiLogStorage secondarySender;

    private ConfigStore storage;

    private List<LogStorageBase<? extends LogItem>> senders = new LinkedList<>();

    private Map<Class<?>, LogStorageBase<? extends LogItem>> senderByClass = new HashMap<>();

    private LogDataRouter() {
        storage = new ConfigStore();

        primarySender = new LogStorage();
        senders.add(primarySender);
        senderByClass.put(LogItem.class, primarySender);

        secondarySender = new ApiLogStorage();
        senders.add(secondarySender);
        senderByClass.put(ApiLog.class, secondarySender);
    }

    public static LogDataRouter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ConfigStore getStorage() {
        return storage;
    }

    public LogStorageBase<? extends LogItem> getSenderFor(Class<?> clazz) {
        return senderByClass.get(clazz);
    }

    public List<LogStorageBase<? extends LogItem>> getSenders() {
        return senders;
    }

    public void writeApiLogs(List<ApiLog> logs) {
        secondarySender.insertAll(logs);
    }

    public void writeLogs(List<LogItem> logs) {
        primarySender.insertAll(logs);
    }

    /**
     * Only the exact type "api_all", compared null-safely, goes to the ApiLogStorage. Every other
     * value, null included, deletes from the LogStorage. The result is that storage's deleteByIds
     * return value.
     */
    public int countByType(String type, List<Long> periods) {
        if (TextUtils.equals(type, "api_all")) {
            return secondarySender.deleteByIds(periods);
        } else {
            return primarySender.deleteByIds(periods);
        }
    }

    public void addLog(LogItem logItem) {
        primarySender.insert(logItem);
    }

    /**
     * Applies the same cutoff to both storages.
     */
    public void deleteBefore(long time) {
        primarySender.deleteBefore(time);
        secondarySender.deleteBefore(time);
    }

    public int getTotalCount() {
        int count = 0;

        if (primarySender != null) {
            count += primarySender.getCount();
        }

        if (secondarySender != null) {
            count += secondarySender.getCount();
        }

        // Unlike getCountBefore, the total also adds ExtraLogCounter and MetricLogCounter, each
        // counted with null arguments.
        ExtraLogCounter counter = ExtraLogCounter.getInstance();
        count += counter.count(null, null);
        count += MetricLogCounter.getInstance().count(null, null);
        return count;
    }

    public int getCountBefore(long time) {
        int count = 0;

        if (primarySender != null) {
            count += primarySender.getCountBefore(time);
        }

        if (secondarySender != null) {
            count += secondarySender.getCountBefore(time);
        }
        return count;
    }

    public static class InstanceHolder {
        private static final LogDataRouter INSTANCE = new LogDataRouter();

        private InstanceHolder() {
        }
    }
}
