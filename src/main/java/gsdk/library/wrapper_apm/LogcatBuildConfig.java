/*
 * Holds compile-time constants that identify a release build of the logcat component, with
 * debugging turned off.
 */
package gsdk.library.wrapper_apm;

public final class LogcatBuildConfig {

  public static final boolean DEBUG = false;
  public static final String LOGCAT_PACKAGE_NAME = "com.bytedance.crash.npth_logcat";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 190;
  public static final String VERSION_NAME = "0.0.1";
}
