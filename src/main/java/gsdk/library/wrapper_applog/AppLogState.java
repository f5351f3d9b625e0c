package gsdk.library.wrapper_applog;

import android.content.Context;

/** The event log's app-level state that other SDK parts read. */
public class AppLogState {
    /** How the log was started: 0 not yet, 1 by the SDK's init. */
    public static volatile int startMode;
    private static volatile AppContextProvider appContext;
    private static volatile String packageName;

    /** Asked about the log's switches. */
    public interface ConfigListener {
        /** Whether events are sent encrypted. */
        boolean encryptEvents();

        /** Whether launch and terminate logs are sent. */
        boolean sendLaunchTerminateLogs();

        /** Whether events are sent at all. */
        boolean sendEvents();
    }

    /** Gives the log the app's context. */
    public interface AppContextProvider {
        Context getAppContext();
    }

    public static void setAppContextProvider(AppContextProvider provider) {
        appContext = provider;
    }

    public static AppContextProvider getAppContextProvider() {
        return appContext;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }

    /** The current log session id. */
    public static String getSessionId() {
        return TeaAgent.getSessionId();
    }

    /** The app id the log reports. */
    public static int getAppId() {
        return gsdk.library.wrapper_device_register.DeviceInfoStore.getAppId();
    }

    /** The device id, "" before registration. */
    public static String getDeviceId() {
        return TeaAgent.getServerDeviceId();
    }

    /** The app's version name. */
    public static String getVersionName(Context context) {
        return gsdk.library.wrapper_device_register.DeviceInfoStore.getVersionName();
    }
}
