/*
 * Holds build-time constants for one native module: a debug switch, two flags, package and module
 * names, a build type, suffix and level code, and a version string. Every field is static final
 * with a constant value, so the compiler copies each value into the classes that read it.
 */
package gsdk.library.wrapper_vesdk;

public final class FfmpegConfig {
    public static final boolean DEBUG = false;
    public static final boolean BUILD_FLAG_01 = true;
    public static final boolean BUILD_FLAG_02 = false;
    public static final String PACKAGE_NAME = "com.ss.ttffmpeg";
    @Deprecated
    public static final String ALREADY_DEPRECATED = "com.ss.ttffmpeg";
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_SUFFIX = "";
    public static final int BUILD_LEVEL_CODE = 1;
    public static final String FFMPEG_VERSION = "1.1.27.10-boringssl";
    public static final String MODULE_NAME = "ttffmpeg";
}
