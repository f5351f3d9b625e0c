/*
 * Fixed build settings for the account module: a debug flag, build type, package name, region, a
 * -1 sentinel and version.
 */
package gsdk.impl.account;

public final class AccountConstants {
    public static final boolean IS_DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String ACCOUNT_PACKAGE = "com.bytedance.ttgame.account";
    public static final String REGION = "cn";
    public static final int NO_VALUE = -1;
    public static final String VERSION_NAME = "4.0.1";
}
