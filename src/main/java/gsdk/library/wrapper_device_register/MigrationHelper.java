package gsdk.library.wrapper_device_register;

import android.content.Context;
import android.content.SharedPreferences;

/** Carries the device id an older version stored over to where this version keeps it. */
final class MigrationHelper {
    private MigrationHelper() {
    }

    static void migrate(Context context) {
        String legacyId = AccountManager.getStorage(context).get("device_id");
        SharedPreferences prefs = context.getSharedPreferences(PrefsKeys.getDevicePrefsName(), Context.MODE_PRIVATE);
        if (legacyId != null && !legacyId.isEmpty() && prefs.getString("device_id", "").isEmpty()) {
            prefs.edit().putString("device_id", legacyId).apply();
        }
    }
}
