package gsdk.library.wrapper_settings_manager;

import android.content.Context;
import android.content.SharedPreferences;

/** Lets the app supply its own SharedPreferences for a settings file; null means the platform's. */
public interface SharedPreferencesProvider {
    SharedPreferences getSharedPreferences(Context context, String name, int mode, boolean enableFastSettings);
}
