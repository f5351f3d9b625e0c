package gsdk.library.wrapper_apm;

import org.json.JSONObject;

/**
 * The APM's settings from the server, as its parts read them; until settings arrive, tracing is on
 * and no fallback timeout is set (-1).
 */
public final class ConfigHub {
    private static final ConfigHub INSTANCE = new ConfigHub();
    private volatile Config config = new Config(new JSONObject());

    public static ConfigHub getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /** Takes the settings the server sent (or the stored ones). */
    public void update(JSONObject settings) {
        if (settings != null) {
            config = new Config(settings);
        }
    }

    public static final class Config {
        private final JSONObject settings;

        Config(JSONObject settings) {
            this.settings = settings;
        }

        public boolean isTraceEnabled() {
            return settings.optInt("enable_trace", 1) == 1;
        }

        public int getInt(String key, int defaultValue) {
            return settings.optInt(key, defaultValue);
        }

        /** ms, -1 when the server set none. */
        public long getFallbackTimeout() {
            return settings.optLong("fallback_timeout", -1L);
        }
    }
}
