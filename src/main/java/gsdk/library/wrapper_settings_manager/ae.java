package gsdk.library.wrapper_settings_manager;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Records which settings keys the app has read, one set per process. */
public class ae {
    private static volatile ae instance;
    private final Set<String> exposed = ConcurrentHashMap.newKeySet();

    private ae() {
    }

    public static ae a(Context context) {
        if (instance == null) {
            synchronized (ae.class) {
                if (instance == null) {
                    instance = new ae();
                }
            }
        }
        return instance;
    }

    public void a(String key) {
        exposed.add(key);
    }
}
