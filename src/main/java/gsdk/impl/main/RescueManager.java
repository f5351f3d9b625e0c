package gsdk.impl.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Gets the app out of a crash loop that a patch may cause: each launch counts up, a launch that
 * keeps running for a while counts as healthy and resets the count, and after too many launches in
 * a row that never got there the patches are removed.
 */
public class RescueManager {
    static final int MAX_FAILED_LAUNCHES = 3;
    static final long HEALTHY_AFTER_MS = 10_000L;
    private static final String PREFS = "frankie_rescue";
    private static final String KEY_LAUNCHES = "unhealthy_launches";
    private static volatile RescueManager instance;

    private final Context context;

    private RescueManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RescueManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RescueManager.class) {
                if (instance == null) {
                    instance = new RescueManager(context);
                }
            }
        }
        return instance;
    }

    public void rescue() {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        if (launches > MAX_FAILED_LAUNCHES) {
            Log.w("Frankie", "launch failed " + (launches - 1) + " times in a row, clearing patches");
            PatchManager.getInstance(context).clearMoss();
            launches = 1;
        }
        prefs.edit().putInt(KEY_LAUNCHES, launches).commit();
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> prefs.edit().putInt(KEY_LAUNCHES, 0).apply(), HEALTHY_AFTER_MS);
    }
}
