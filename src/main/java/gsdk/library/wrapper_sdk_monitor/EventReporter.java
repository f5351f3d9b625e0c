package gsdk.library.wrapper_sdk_monitor;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Batches one monitor's messages and uploads them on the send thread's ticks: when enough are
 * waiting or the flush interval has passed, and not before the delay its channel sets after a
 * failure. A batch that fails stays queued.
 */
public abstract class EventReporter implements TickListener {

    /** Where and when batches go. */
    public interface ConfigSource {
        String getName();

        List<String> getUploadUrls();

        int getMinBatchSize();

        /** Flush interval in milliseconds. */
        long getFlushIntervalSeconds();

        /** A URL on the host the server redirected to, or null. */
        String getRedirectUrl();
    }

    /** Retry policy of the uploads. */
    public interface SettingsSource {
        boolean isDebug();

        int getMaxRetries();

        long getRetryDelay();

        boolean isFailed();

        long getExpireMillis();
    }

    static final String NAME_SUFFIX = "sdk_monitor";
    protected final Context context;
    private final ConfigSource config;
    private final SettingsSource settings;
    private final MonitorStorage.Channel channel;
    private volatile long lastSendTime = System.currentTimeMillis();

    public EventReporter(Context context, ConfigSource config, SettingsSource settings) {
        this.context = context;
        this.config = config;
        this.settings = settings;
        String name = config.getName();
        channel = MonitorStorage.forKey(name.endsWith(NAME_SUFFIX)
                ? name.substring(0, name.length() - NAME_SUFFIX.length()) : name);
        LogSendManager.getInstance().addListener(this);
    }

    /** Sends one batch body to the URL; true when the server took it. */
    protected abstract boolean send(String url, byte[] body);

    /** Queues a message; false while the channel drops data. */
    public boolean report(String message) {
        if (message == null || channel.isDropping()) {
            return false;
        }
        channel.add(message, MonitorConfigRegistry.getMaxEvents(channel.key));
        return true;
    }

    /** Takes a monitor config sent by the server for this monitor. */
    public void updateConfig(String configJson) {
        try {
            MonitorConfigRegistry.putConfig(channel.key, new JsonMonitorConfig(new JSONObject(configJson)));
        } catch (JSONException e) {
            // a config that is not JSON is ignored
        }
    }

    @Override
    public void onTick(long now) {
        if (channel.size() == 0 || now < channel.nextSendTime()) {
            return;
        }
        if (channel.size() < Math.max(1, config.getMinBatchSize())
                && now - lastSendTime < config.getFlushIntervalSeconds()) {
            return;
        }
        String url = config.getRedirectUrl();
        if (url == null) {
            List<String> urls = config.getUploadUrls();
            if (urls == null || urls.isEmpty()) {
                return;
            }
            url = urls.get(0);
        }
        List<String> batch = channel.peek(MonitorConfigRegistry.getMaxBatchSize(channel.key));
        JSONArray data = new JSONArray();
        for (String message : batch) {
            try {
                data.put(new JSONObject(message));
            } catch (JSONException e) {
                data.put(message);
            }
        }
        JSONObject body = new JSONObject();
        try {
            body.put("data", data);
            body.put("header", MonitorStorage.header(channel.key));
        } catch (JSONException e) {
            return;
        }
        lastSendTime = now;
        if (send(url, body.toString().getBytes(StandardCharsets.UTF_8))) {
            channel.remove(batch);
        }
    }

    /** A config from the server's JSON (keys as DefaultMonitorConfig names them). */
    static final class JsonMonitorConfig implements MonitorConfig {
        private final JSONObject json;
        private final DefaultMonitorConfig defaults = new DefaultMonitorConfig();

        JsonMonitorConfig(JSONObject json) {
            this.json = json;
        }

        @Override
        public int getMaxEvents() {
            return json.optInt("max_events", defaults.getMaxEvents());
        }

        @Override
        public int getMaxBatchSize() {
            return json.optInt("max_batch_size", defaults.getMaxBatchSize());
        }

        @Override
        public List<String> getWhiteList(String event) {
            JSONArray urls = json.optJSONArray("report_urls");
            if (urls == null) {
                return defaults.getWhiteList(event);
            }
            List<String> list = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                list.add(urls.optString(i));
            }
            return list;
        }

        @Override
        public int getFlushIntervalSeconds() {
            return json.optInt("flush_interval", defaults.getFlushIntervalSeconds());
        }

        @Override
        public long getExpireMillis() {
            return json.optLong("expire_ms", defaults.getExpireMillis());
        }

        @Override
        public JSONObject getExtraInfo() {
            JSONObject extra = json.optJSONObject("extra");
            return extra == null ? defaults.getExtraInfo() : extra;
        }

        @Override
        public boolean isDebug() {
            return json.optBoolean("debug", defaults.isDebug());
        }

        @Override
        public boolean isEnabled() {
            return json.optBoolean("enabled", defaults.isEnabled());
        }

        @Override
        public int getMinBatchSize() {
            return json.optInt("min_batch_size", defaults.getMinBatchSize());
        }

        @Override
        public long getTimeoutMillis() {
            return json.optLong("timeout_ms", defaults.getTimeoutMillis());
        }
    }
}
