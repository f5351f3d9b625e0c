/*
 * Compile-time constants describing the crash library build: a non-debug release of the
 * cnNoasanInner flavor, split into its region, sanitizer and variant parts, with its version code
 * and name.
 */
package gsdk.library.wrapper_apm;

public final class CrashBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.crash";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_NAME = "cnNoasanInner";
  public static final int VERSION_CODE = 3010598;
  public static final String VERSION_NAME = "3.1.5-rc.48";
  public static final String REGION = "cn";
  public static final String SANITIZER = "noasan";
  public static final String VARIANT = "inner";
  public static final boolean IS_TEST_ENV = false;
  public static final boolean IS_LOCAL_BUILD = false;
}
