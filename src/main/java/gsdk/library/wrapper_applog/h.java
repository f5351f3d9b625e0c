package gsdk.library.wrapper_applog;

import android.content.Context;

/** The event log's app-level state that other SDK parts read. */
public class h {
    /** How the log was started: 0 not yet, 1 by the SDK's init. */
    public static volatile int cj;
    private static volatile j appContext;
    private static volatile String packageName;

    /** Asked about the log's switches. */
    public interface i {
        /** Whether events are sent encrypted. */
        boolean a();

        /** Whether launch and terminate logs are sent. */
        boolean b();

        /** Whether events are sent at all. */
        boolean c();
    }

    /** Gives the log the app's context. */
    public interface j {
        Context getAppContext();
    }

    public static void b(j provider) {
        appContext = provider;
    }

    public static j getAppContextProvider() {
        return appContext;
    }

    public static void a(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }

    /** The current log session id. */
    public static String i() {
        return TeaAgent.getSessionId();
    }

    /** The app id the log reports. */
    public static int j() {
        return gsdk.library.wrapper_device_register.DeviceInfoStore.getAppId();
    }

    /** The device id, "" before registration. */
    public static String n() {
        return TeaAgent.getServerDeviceId();
    }

    /** The app's version name. */
    public static String a(Context context) {
        return gsdk.library.wrapper_device_register.DeviceInfoStore.getVersionName();
    }
}
