package gsdk.impl.main;

public final class DeviceInfoConfig {

    public static final String DEVICE_INFO_PACKAGE = "com.bytedance.usergrowth.data.deviceinfo";

    public static final String UNSPECIFIED_VALUE = "unspecified";

    public static final String BUILD_TYPE =
            "release";

    public static final boolean DEBUG = false;

    public static final int VERSION = 1;

    public static final String FORMAT = "json";
}
