package gsdk.library.wrapper_device_register;

/** The device register's settings: where it registers and what it may report. */
public final class ConfigManager {
    private static volatile String registerUrl;
    private static volatile boolean fromActivity;
    private static volatile boolean logEnabled;
    private static volatile String[] ignoredKeys = new String[0];
    private static volatile EncryptSwitch encryptSwitch;

    /** Asked whether the log's requests are sent encrypted. */
    public interface EncryptSwitch {
        boolean isEnabled();
    }

    private ConfigManager() {
    }

    public static void setRegisterUrl(String url) {
        registerUrl = url;
    }

    public static String getRegisterUrl() {
        return registerUrl;
    }

    public static void setFromActivity(boolean value) {
        fromActivity = value;
    }

    public static boolean isFromActivity() {
        return fromActivity;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /** Header keys left out of the register request. */
    public static void setIgnoredKeys(String[] keys) {
        ignoredKeys = keys == null ? new String[0] : keys.clone();
    }

    public static String[] getIgnoredKeys() {
        return ignoredKeys;
    }

    public static void setEncryptSwitch(EncryptSwitch value) {
        encryptSwitch = value;
    }

}
