/*
 * Holds settings for four animation stages, each an interpolator and a duration, plus the
 * PathProvider that shapes movement between two points. The constructor gives every stage a
 * FastOutSlowInInterpolator and a duration of 250, and the path defaults to a straight line. Each
 * setter replaces one value with no checks, so null or negative values are stored as given.
 */
package gsdk.impl.main;

import android.animation.TimeInterpolator;
import android.graphics.Path;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MotionConfig {
  /**
   * Keeps no state and returns a new Path on each call, so one static instance serves every
   * MotionConfig.
   */
  public static final PathProvider DEFAULT_PATH_PROVIDER =
      new PathProvider() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Path createPath(
            float startX,
            float startY,
            float endX,
            float endY) {
          // Coordinates are boxed into the argument array for the PatchProxy lookup; a non-null
          // result replaces the straight line.
          Object[] obj = new Object[]{
            new Float(startX), new Float(startY), new Float(endX), new Float(endY)
          };
          PatchProxyResult proxy = PatchProxy.proxy(
              obj,
              this,
              changeQuickRedirect,
              false,
              "109d2133d20cbe23daad2d458585e5bf");
          if (proxy != null) {
            return (Path) proxy.result;
          }
          // Builds one straight segment from (startX, startY) to (endX, endY). E.g. (0, 0, 100, 50) gives a
          // single line about 111.8 long.
          Path path = new Path();
          path.moveTo(startX, startY);
          path.lineTo(endX, endY);
          return path;
        }
      };
  public static ChangeQuickRedirect changeQuickRedirect;
  private long firstDuration;
  private TimeInterpolator firstInterpolator;
  private long fourthDuration;
  private TimeInterpolator fourthInterpolator;
  private PathProvider pathProvider;
  private long secondDuration;
  private TimeInterpolator secondInterpolator;
  private long thirdDuration;
  private TimeInterpolator thirdInterpolator;

  public MotionConfig() {
    // Each stage gets its own interpolator instance rather than one shared object.
    this.firstInterpolator = new FastOutSlowInInterpolator();
    this.secondInterpolator = new FastOutSlowInInterpolator();
    this.thirdInterpolator = new FastOutSlowInInterpolator();
    this.fourthInterpolator = new FastOutSlowInInterpolator();
    // Equal defaults; a stage keeps 250 until its setter is called.
    this.firstDuration = 250L;
    this.secondDuration = 250L;
    this.thirdDuration = 250L;
    this.fourthDuration = 250L;
    // Points at the shared static provider; setPathProvider swaps the reference for this config
    // only.
    this.pathProvider = DEFAULT_PATH_PROVIDER;
  }

  /**
   * No null check; a null passed here is what getFirstInterpolator later returns.
   */
  public void setFirstInterpolator(TimeInterpolator timeInterpolator) {
    this.firstInterpolator = timeInterpolator;
  }

  public void setSecondInterpolator(TimeInterpolator timeInterpolator) {
    this.secondInterpolator = timeInterpolator;
  }

  public TimeInterpolator getFirstInterpolator() {
    return this.firstInterpolator;
  }

  public TimeInterpolator getSecondInterpolator() {
    return this.secondInterpolator;
  }

  public long getFirstDuration() {
    return this.firstDuration;
  }

  public void setFirstDuration(long duration) {
    this.firstDuration = duration;
  }

  public TimeInterpolator getThirdInterpolator() {
    return this.thirdInterpolator;
  }

  public void setThirdInterpolator(TimeInterpolator timeInterpolator) {
    this.thirdInterpolator = timeInterpolator;
  }

  public TimeInterpolator getFourthInterpolator() {
    return this.fourthInterpolator;
  }

  public void setFourthInterpolator(TimeInterpolator timeInterpolator) {
    this.fourthInterpolator = timeInterpolator;
  }

  public long getSecondDuration() {
    return this.secondDuration;
  }

  public void setSecondDuration(long duration) {
    this.secondDuration = duration;
  }

  public long getThirdDuration() {
    return this.thirdDuration;
  }

  public void setThirdDuration(long duration) {
    this.thirdDuration = duration;
  }

  public long getFourthDuration() {
    return this.fourthDuration;
  }

  public void setFourthDuration(long duration) {
    this.fourthDuration = duration;
  }

  public PathProvider getPathProvider() {
    return this.pathProvider;
  }

  /**
   * Any PathProvider, including null, is stored as given.
   */
  public void setPathProvider(PathProvider pathProvider) {
    this.pathProvider = pathProvider;
  }
}
