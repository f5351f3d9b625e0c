package gsdk.library.wrapper_device_register;

import gsdk.library.wrapper_utility.Logger;

/** The device register's log. */
final class DeviceLogger {
    static final String TAG = "DeviceRegister";

    private DeviceLogger() {
    }

    static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }

    static void debug(String tag, String msg, Throwable t) {
        log(tag, msg, t);
    }

    static void log(String tag, String msg) {
        Logger.d(tag, msg);
    }

    static void log(String tag, String msg, Throwable t) {
        if (Logger.isDebug()) {
            Logger.e(tag, msg, t);
        }
    }
}
