package gsdk.library.wrapper_vesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

/**
 * The editor wrapper's stored settings, in the app's shared preferences.
 */
public class PrefsStore {
    private static volatile PrefsStore instance;
    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences("vesdk_prefs", Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                }
            }
        }
        return instance;
    }

    /** Reads a stored string. */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** Stores a string, at once when commit is true. */
    public void putString(String key, String value, boolean commit) {
        SharedPreferences.Editor editor = prefs.edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
