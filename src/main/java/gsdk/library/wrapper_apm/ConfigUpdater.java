package gsdk.library.wrapper_apm;

import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Fetches the APM's settings from the agent's settings URLs with the request params; what arrives
 * goes to ConfigHub and is stored as a snapshot, else ConfigHub keeps to the stored one.
 */
public final class ConfigUpdater {
    private static final ConfigUpdater INSTANCE = new ConfigUpdater();

    public static ConfigUpdater getInstance() {
        return INSTANCE;
    }

    /** True when new settings arrived. */
    public boolean update(Map<String, Object> params, PushRegistrar stored) {
        ApmStartConfig cfg = ApmAgent.getInstance().config();
        if (cfg != null) {
            for (String url : cfg.settingsUrls) {
                try {
                    JSONObject settings = new JSONObject(get(url, params)).getJSONObject("data");
                    ConfigHub.getInstance().update(settings);
                    ApmConfigCache.getInstance().setConfig(new PushRegistrar(settings.toString()));
                    return true;
                } catch (Exception ignored) {
                    // the next URL, then the stored settings
                }
            }
        }
        if (stored != null) {
            try {
                ConfigHub.getInstance().update(new JSONObject(stored.settings));
            } catch (Exception ignored) {
                // a snapshot that isn't JSON leaves the settings as they are
            }
        }
        return false;
    }

    private static String get(String url, Map<String, Object> params) throws Exception {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IllegalStateException("http " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
