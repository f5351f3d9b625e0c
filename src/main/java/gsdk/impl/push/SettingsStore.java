package gsdk.impl.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The preferences behind one push settings interface. Actions registered for a key run when that
 * key's value changes.
 */
public class SettingsStore {
    private final SharedPreferences prefs;
    private final Map<PushTask, SharedPreferences.OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    public SettingsStore(Context context, String storageKey) {
        this.prefs = context.getSharedPreferences(storageKey, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public synchronized void registerValChanged(Context context, final String key, String authority, final PushTask action) {
        SharedPreferences.OnSharedPreferenceChangeListener listener = (p, changed) -> {
            if (key.equals(changed)) {
                action.perform();
            }
        };
        listeners.put(action, listener);
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public synchronized void unregisterValChanged(PushTask action) {
        SharedPreferences.OnSharedPreferenceChangeListener listener = listeners.remove(action);
        if (listener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }
}
