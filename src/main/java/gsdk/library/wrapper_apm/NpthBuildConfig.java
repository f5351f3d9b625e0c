/*
 * Fixed build constants for the crash component: a release, non-debug, non-test build whose
 * variant name joins the region and flavor values.
 */
package gsdk.library.wrapper_apm;

public final class NpthBuildConfig {

  public static final boolean DEBUG = false;
  public static final String NPTH_PACKAGE_NAME = "com.bytedance.crash.npth";
  public static final String BUILD_TYPE = "release";
  public static final String VARIANT = "cnNoasanInner";
  /**
   * These are compile-time constants, so the compiler copies their values into any class that
   * reads them.
   */
  public static final int VERSION_CODE = 3010598;
  public static final String VERSION_NAME = "3.1.5.oversea-rc.48";
  public static final String REGION = "cn";
  public static final String NOASAN_FLAVOR = "noasan";
  public static final String INNER_FLAVOR = "inner";
  public static final boolean IS_OVERSEA = false;
  public static final boolean IS_TEST = false;
}
