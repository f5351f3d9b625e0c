package gsdk.library.wrapper_sdk_monitor;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK monitors by app id: their URLs, their clients, and each one's send channel (the queue,
 * the delay before the next upload, and whether data is being dropped).
 */
public final class MonitorStorage {
    private static final Map<String, Channel> channels = new ConcurrentHashMap<>();
    private static final Map<String, MonitorConfigs> clients = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> configUrls = new ConcurrentHashMap<>();

    private MonitorStorage() {
    }

    /** One monitor's queue and send state. */
    public static final class Channel {
        final String key;
        private final LinkedList<String> queue = new LinkedList<>();
        private volatile long nextSendTime;
        private volatile boolean dropping;

        Channel(String key) {
            this.key = key;
        }

        /** No upload before this many milliseconds from now. */
        public void setDelay(long delayMs) {
            nextSendTime = System.currentTimeMillis() + delayMs;
        }

        /** Uploads may go at once again. */
        public void clear() {
            nextSendTime = 0;
        }

        /** While on, new data is dropped instead of queued. */
        public void setEnabled(boolean dropData) {
            dropping = dropData;
        }

        /** Restarts the send thread's ticks. */
        public void start() {
            LogSendManager.getInstance().start();
        }

        /** Drops everything queued. */
        public synchronized void flush() {
            queue.clear();
        }

        public boolean isDropping() {
            return dropping;
        }

        public long nextSendTime() {
            return nextSendTime;
        }

        synchronized void add(String message, int max) {
            queue.add(message);
            while (queue.size() > Math.max(1, max)) {
                queue.removeFirst();
            }
        }

        public synchronized int size() {
            return queue.size();
        }

        synchronized List<String> peek(int n) {
            return new ArrayList<>(queue.subList(0, Math.min(Math.max(1, n), queue.size())));
        }

        synchronized void remove(List<String> sent) {
            for (String message : sent) {
                Iterator<String> it = queue.iterator();
                while (it.hasNext()) {
                    if (it.next() == message) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    public static Channel forKey(String key) {
        Channel channel = channels.get(key);
        if (channel == null) {
            synchronized (channels) {
                channel = channels.computeIfAbsent(key, Channel::new);
            }
        }
        return channel;
    }

    /** Where the monitor's settings come from. */
    public static void setConfigUrls(String aid, List<String> urls) {
        configUrls.put(aid, new ArrayList<>(urls));
    }

    public static List<String> getConfigUrls(String aid) {
        return configUrls.get(aid);
    }

    /** Where the monitor's reports go. */
    public static void setReportUrls(String aid, List<String> urls) {
        try {
            MonitorConfigRegistry.putConfig(aid,
                    new EventReporter.JsonMonitorConfig(new JSONObject().put("report_urls", new JSONArray(urls))));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Starts the monitor of the app id with its header fields and its params provider. */
    public static void init(Context context, String aid, JSONObject header, MonitorConfigs.CommonParamsProvider provider) {
        get(aid).init(context, header, provider);
    }

    /** The monitor client of the app id; reports made before init wait for it. */
    public static MonitorConfigs get(String aid) {
        MonitorConfigs client = clients.get(aid);
        if (client == null) {
            synchronized (clients) {
                client = clients.computeIfAbsent(aid, MonitorConfigs::new);
            }
        }
        return client;
    }

    static JSONObject header(String aid) throws JSONException {
        MonitorConfigs client = clients.get(aid);
        return client == null ? new JSONObject().put("aid", aid) : client.header();
    }
}
