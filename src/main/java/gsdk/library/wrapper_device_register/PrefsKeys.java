package gsdk.library.wrapper_device_register;

/** The preference files the device register and the event log keep their state in. */
public final class PrefsKeys {
    private static volatile String prefsName = "applog_stats";
    private static volatile boolean debugLogging;

    private PrefsKeys() {
    }

    public static String getDevicePrefsName() {
        return "device_register_ids";
    }

    public static String getOpenUdidPrefsName() {
        return "device_register_openudid";
    }

    public static void setPrefsName(String name) {
        prefsName = name;
    }

    public static String getPrefsName() {
        return prefsName;
    }

    public static void setDebugLogging(boolean enabled) {
        debugLogging = enabled;
    }

    public static boolean isDebugLogging() {
        return debugLogging;
    }
}
