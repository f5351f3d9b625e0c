/*
 * Holds fixed build metadata and a disabled debug switch as compile-time constants for this APM
 * wrapper.
 */
package gsdk.library.wrapper_apm;

public final class ApmConstants {
    public static final String TOOLS_PACKAGE = "com.bytedance.crash.tools";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
}
