/*
 * Monitors slow methods with launch-specific settings during app start, then switches to the
 * general settings. start does one-time setup, creates a monitor and schedules stop after ten
 * seconds; stop swaps in the normal threshold and depth limit and closes the launch scene. All
 * three methods lock on the class and share the started, initialized and monitor fields.
 */
package gsdk.library.wrapper_apm;

import android.os.Handler;

import com.bytedance.apm.PerfConfig;
import com.bytedance.apm.block.evil.EvilMethodSwitcher;

public class LaunchEvilMethodMonitor {

  private static final String LAUNCH_SCENE = "app_launch_evil_method_scene_apm_2";
  private static boolean initialized;

  private static boolean started;

  private static final long POST_DELAY_MS = 10 * 1000;

  private static SendCallback monitor;

  public synchronized static void start() {
    if (started) {
      return;
    }
    started = true;
    // initialized never resets, so a start after stop only reopens the scene, with no second
    // monitor or timer.
    if (!initialized) {
      initialized = true;
      SendCallback.setEvilThresholdMs(EvilMethodSwitcher.getLaunchEvilThresholdMs());
      SendCallback.setEnabled(true);
      if (EvilMethodSwitcher.isMessageKeyEnable()) {
        PerfConfig.setReportMessage();
      }
      MethodTraceManager.getInstance().init();
      LooperTraceManager.getInstance().init();
      monitor = new SendCallback(EvilMethodSwitcher.isLaunchLimitEvilMethodDepth(), true);
      monitor.start();

      // The launch scene ends on its own after the delay.
      new Handler()
          .postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  stop();
                }
              },
              POST_DELAY_MS);
    }
    SceneRecorder.begin(LAUNCH_SCENE);
  }

  public synchronized static void stop() {
    if (!started) {
      return;
    }
    started = false;
    // monitor is set here because started can only be true after start has created it on the first
    // call.
    monitor.setLimitDepth(EvilMethodSwitcher.isLimitEvilMethodDepth());
    SendCallback.setEvilThresholdMs(EvilMethodSwitcher.getEvilThresholdMs());
    SceneRecorder.end(LAUNCH_SCENE);
  }

  public static synchronized void refresh() {
    if (EvilMethodSwitcher.isOpenLaunchEvilMethod() && monitor != null) {
      monitor.flush();
    }
  }
}
