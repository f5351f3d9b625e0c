/*
 * Compile-time build constants for the share library: a release build type, no flavor, and its
 * version name and code.
 */
package gsdk.library.wrapper_share;

public final class ShareBuildConfig {
    /**
     * Because DEBUG is a constant false, the compiler removes any code guarded by it.
     */
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ug.sdk.share";

    /**
     * @deprecated Use LIBRARY_PACKAGE_NAME instead.
     */
    @Deprecated
    public static final String APPLICATION_ID = "com.bytedance.ug.sdk.share";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int BASE_VERSION_CODE = 1;

    public static final String BASE_VERSION_NAME = "1.0";

    public static final String VERSION_NAME = "2.2.0-rc.8";

    public static final int VERSION_CODE = 220008;
}
