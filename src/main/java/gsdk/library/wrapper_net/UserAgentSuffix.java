package gsdk.library.wrapper_net;

import android.os.Build;

/** The tail of the SDK's User-Agent: the device and the Android release it runs. */
public final class UserAgentSuffix {
    private UserAgentSuffix() {
    }

    public static String get() {
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE;
    }
}
