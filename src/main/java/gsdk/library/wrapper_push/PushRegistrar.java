/*
 * Runs one-time push setup for the application. It stores the application and, when PushCompat
 * reports push as enabled, registers PushActivityCallbacks. getInstance runs that setup from any
 * context before returning the shared instance. setDeviceId merges the device id into the ssid map
 * kept by PushConfigStore.
 */
package gsdk.library.wrapper_push;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushRegistrar {
    public static ChangeQuickRedirect patchRedirect;
    private static Application application;
    /**
     * Flips to true on the first init call and never back.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * 外部应该只调用一次这个函数
     */
    public static void init(Application application) {
        // A non-null proxy result skips the rest of init, including setting the flag.
        if (PatchProxy.proxy(new Object[]{application}, null, patchRedirect, true, "79673f12e8c77e91efd237a16dffa888") != null) {
            return;
        }
        // getAndSet returns the old value, so only the first caller, even among concurrent ones,
        // gets past this point.
        if (initialized.getAndSet(true)) {
            return;
        }

        // Stored before the enabled check, so getApplication returns it even when push is
        // disabled.
        PushRegistrar.application = application;

        if (!PushCompat.isEnabled(PushRegistrar.application)) {
            return;
        }
        PushRegistrar.application.registerActivityLifecycleCallbacks(PushActivityCallbacks.create());
    }

    private static final PushRegistrar INSTANCE = new PushRegistrar();

    /** Registers the application on first use. */
    public static PushRegistrar getInstance(Context context) {
        // init returns at once after the first call, so this costs little on later calls.
        init((Application) context.getApplicationContext());
        return INSTANCE;
    }

    /** Puts the device id among the stored ssids, where PushConfigStore.getDeviceId reads it. */
    public void setDeviceId(String deviceId) {
        Map<String, String> ssids = new HashMap<>();
        // Existing ssids are loaded first so that other keys survive and only device_id is
        // overwritten.
        PushConfigStore.getInstance().loadSSIDs(ssids);
        ssids.put("device_id", deviceId);
        PushConfigStore.getInstance().saveSSIDs(ssids);
    }

    /**
     * @return 已注册的Application
     */
    public static Application getApplication() {
        return application;
    }

    @Deprecated
    public static int getTargetSdkVersion() {
        // Reads the stored application, so init must have run first.
        return application.getApplicationInfo().targetSdkVersion;
    }
}
