package gsdk.library.wrapper_applog;

import android.content.Context;

import gsdk.library.wrapper_device_register.CallbackRegistry;
import gsdk.library.wrapper_device_register.PrefsKeys;
import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.NetworkClient;

/** Fetches the log settings ahead of need and keeps the answer. */
public class Prefetcher {
    /** One prefetch on its own thread. */
    public static class PrefetchThread extends Thread {
        private final Context context;
        private final String url;

        public PrefetchThread(Context context, String url) {
            super("AppLogPrefetch");
            this.context = context.getApplicationContext();
            this.url = url;
        }

        @Override
        public void run() {
            try {
                String answer = NetworkClient.getDefault().get(CallbackRegistry.addCommonParams(url, true));
                context.getSharedPreferences(PrefsKeys.getPrefsName(), 0).edit()
                        .putString("prefetch_data", answer).apply();
            } catch (Exception e) {
                Logger.w("AppLog", "prefetch failed: " + e);
            }
        }
    }
}
