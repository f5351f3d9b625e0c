package gsdk.library.wrapper_settings_manager;

import android.content.Context;

/**
 * Versions of the generated settings classes: the code version each class last stored under, and
 * the version of the settings answer it last took.
 */
public class ap {
    private static volatile ap instance;
    private final SettingsStorage storage;
    private final Context context;

    private ap(Context context) {
        this.context = context;
        storage = new SharedPrefStorageFactory().getStorage("settings_version");
    }

    public static ap a(Context context) {
        if (instance == null) {
            synchronized (ap.class) {
                if (instance == null) {
                    instance = new ap(context);
                }
            }
        }
        return instance;
    }

    /** The code version the class last stored under; 0 when never stored. */
    public int c(String classKey) {
        return storage.getInt("code_" + classKey, 0);
    }

    public void a(String classKey, int version) {
        storage.putInt("code_" + classKey, version);
        storage.apply();
    }

    /** True when the cached answer for the settings key differs from the one the class took last. */
    public boolean c(String classKey, String settingsKey) {
        SettingsModel cached = an.a(context).a(settingsKey);
        return cached != null && !cached.getVersion().equals(storage.getString("data_" + classKey, ""));
    }

    public void b(String classKey, String dataVersion) {
        storage.putString("data_" + classKey, dataVersion);
        storage.apply();
    }
}
