package gsdk.library.wrapper_settings_manager;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Records which settings keys the app has read, one set per process. */
public class ExposedManager {
    private static volatile ExposedManager instance;
    private final Set<String> exposed = ConcurrentHashMap.newKeySet();

    private ExposedManager() {
    }

    public static ExposedManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExposedManager.class) {
                if (instance == null) {
                    instance = new ExposedManager();
                }
            }
        }
        return instance;
    }

    public void markExposed(String key) {
        exposed.add(key);
    }
}
