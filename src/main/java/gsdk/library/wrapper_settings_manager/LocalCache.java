package gsdk.library.wrapper_settings_manager;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The last settings answer of each settings key, kept on disk. */
public class LocalCache {
    private static volatile LocalCache instance;
    private final SettingsStorage storage;

    private LocalCache(Context context) {
        storage = new SharedPrefStorageFactory().getStorage("settings_local_cache");
    }

    public static LocalCache getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalCache.class) {
                if (instance == null) {
                    instance = new LocalCache(context);
                }
            }
        }
        return instance;
    }

    /** The stored answer for the key, or null when none was stored. */
    public SettingsModel getSettingsModel(String key) {
        String text = storage.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            JSONObject saved = new JSONObject(text);
            return new SettingsModel(saved.optJSONObject("settings"), saved.optJSONObject("ctx_infos"));
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveSettingsModel(String key, SettingsModel model) {
        JSONObject saved = new JSONObject();
        try {
            saved.put("settings", model.getSettingsJson());
            saved.put("ctx_infos", model.getCtxInfo());
        } catch (JSONException e) {
            return;
        }
        storage.putString(key, saved.toString());
        storage.apply();
    }
}
