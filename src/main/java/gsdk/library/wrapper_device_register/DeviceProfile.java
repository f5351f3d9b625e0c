package gsdk.library.wrapper_device_register;

import android.content.Context;

/** The device's profile handle that AppLog hands out; one a process. */
public final class DeviceProfile {
    private static volatile DeviceProfile instance;

    private DeviceProfile() {
    }

    public static DeviceProfile getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceProfile.class) {
                if (instance == null) {
                    instance = new DeviceProfile();
                }
            }
        }
        return instance;
    }
}
