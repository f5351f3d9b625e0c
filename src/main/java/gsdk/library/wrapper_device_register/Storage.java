package gsdk.library.wrapper_device_register;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/** The device register's own key-value file. */
public class Storage {
    static final String[] LEGACY_KEYS = {"openudid", "clientudid", "serial_number", "sim_serial_number", "udid",
            "udid_list", "device_id"};
    protected final SharedPreferences prefs;

    Storage(Context context) {
        prefs = context.getSharedPreferences("device_register_storage", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** The ids an older install left here, as JSON; null when there are none. */
    public String getMigrationData() {
        JSONObject data = new JSONObject();
        try {
            for (String key : LEGACY_KEYS) {
                String value = prefs.getString(key, null);
                if (value != null) {
                    data.put(key, value);
                }
            }
        } catch (org.json.JSONException e) {
            return null;
        }
        return data.length() == 0 ? null : data.toString();
    }
}
