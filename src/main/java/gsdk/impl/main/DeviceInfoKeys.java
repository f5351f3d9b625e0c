package gsdk.impl.main;

public class DeviceInfoKeys {

    static final String TAG = "UGDataDeviceInfo";

    static final String KEY_APP_SCHEME = "appScheme";

    static final String KEY_APP_SIGNING_MD5 = "appSigningMD5";

    static final String KEY_PACKAGE_NAME = "packageName";

    static final String KEY_LAST_UPDATE_TIME = "lastUpdateTime";

    static final String KEY_FIRST_INSTALL_TIME = "firstInstallTime";

    static final String KEY_VERSION_NAME = "versionName";

    static final String KEY_LONG_VERSION_CODE = "longVersionCode";

    static final String KEY_APP_VERSION_CODE = "appVersionCode";

    static final String KEY_APP_TYPE = "appType";

    static final String KEY_IS_INSTALLED = "isInstalled";

    static final String KEY_APP_NAME = "appName";

    private DeviceInfoKeys() {
    }
}
