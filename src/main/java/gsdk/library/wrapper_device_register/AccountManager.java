/*
 * Keeps process-wide state in static volatile fields: the Account set by the app, a tracking
 * switch that starts enabled, and a lazily created EventRecorder returned as Storage. getStorage
 * uses double-checked locking so that only one recorder is built, always from the application
 * context, which avoids holding on to an activity.
 */
package gsdk.library.wrapper_device_register;

import android.accounts.Account;
import android.content.Context;

/** The system account the app registers under, and the register's storage. */
public final class AccountManager {
    private static volatile Account account;
    private static volatile EventRecorder storage;
    private static volatile boolean trackingEnabled = true;

    private AccountManager() {
    }

    public static Storage getStorage(Context context) {
        if (storage == null) {
            synchronized (AccountManager.class) {
                if (storage == null) {
                    storage = new EventRecorder(context.getApplicationContext());
                }
            }
        }
        return storage;
    }

    public static void setAccount(Context context, Account value) {
        account = value;
    }

    public static boolean hasAccount(Context context) {
        return account != null;
    }

    public static void setTrackingEnabled(Context context, boolean enabled) {
        trackingEnabled = enabled;
    }

    public static boolean isTrackingEnabled() {
        return trackingEnabled;
    }
}
