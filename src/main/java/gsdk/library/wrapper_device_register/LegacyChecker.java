package gsdk.library.wrapper_device_register;

import android.content.Context;
import android.content.SharedPreferences;

/** Tells, once per install, whether an older version left ids in the register's storage. */
class LegacyChecker {
    private final SharedPreferences prefs;
    private final Context context;

    LegacyChecker(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PrefsKeys.getDevicePrefsName(), Context.MODE_PRIVATE);
    }

    boolean needsMigration() {
        return !prefs.getBoolean("legacy_checked", false)
                && AccountManager.getStorage(context).getMigrationData() != null;
    }

    void markChecked() {
        prefs.edit().putBoolean("legacy_checked", true).apply();
    }
}
