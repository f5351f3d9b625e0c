package gsdk.impl.main;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * The SDK's application context and process name.
 */
public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    private SdkContext() {
    }

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    /** The application context the SDK was started with. */
    public Context getContext() {
        return NetworkUtils2.appContext;
    }

    /** The name the system gave this process (Android 9 on), else null. */
    public static String getProcessName() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
    }
}
