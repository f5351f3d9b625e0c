package gsdk.library.wrapper_settings_manager;

import android.content.Context;

/**
 * Versions of the generated settings classes: the code version each class last stored under, and
 * the version of the settings answer it last took.
 */
public class SettingsVersionStore {
    private static volatile SettingsVersionStore instance;
    private final SettingsStorage storage;
    private final Context context;

    private SettingsVersionStore(Context context) {
        this.context = context;
        storage = new SharedPrefStorageFactory().getStorage("settings_version");
    }

    public static SettingsVersionStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsVersionStore.class) {
                if (instance == null) {
                    instance = new SettingsVersionStore(context);
                }
            }
        }
        return instance;
    }

    /** The code version the class last stored under; 0 when never stored. */
    public int getCodeVersion(String classKey) {
        return storage.getInt("code_" + classKey, 0);
    }

    public void setCodeVersion(String classKey, int version) {
        storage.putInt("code_" + classKey, version);
        storage.apply();
    }

    /** True when the cached answer for the settings key differs from the one the class took last. */
    public boolean isDataVersionChanged(String classKey, String settingsKey) {
        SettingsModel cached = LocalCache.getInstance(context).getSettingsModel(settingsKey);
        return cached != null && !cached.getVersion().equals(storage.getString("data_" + classKey, ""));
    }

    public void setDataVersion(String classKey, String dataVersion) {
        storage.putString("data_" + classKey, dataVersion);
        storage.apply();
    }
}
