package gsdk.impl.account;

final public class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bytedance.game.common.xplaymsgsdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1010030;
    public static final String VERSION_NAME = "1.1.0-alpha.10";
    public static final String GIT_REVISION = "HEAD-1818b5f-dirty";
    public static final String PROCESS_NAME = "com.bytedance.cloudplay.message:xplaymsgsdk";
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.bytedance.game.common.xplaymsgsdk";
}
