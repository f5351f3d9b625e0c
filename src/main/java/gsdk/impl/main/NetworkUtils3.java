package gsdk.impl.main;

import android.content.Context;

/**
 * Network availability for the connectivity monitor.
 */
public final class NetworkUtils3 {

    private NetworkUtils3() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkChecker.isNetworkAvailable(context);
    }
}
