/*
 * Wraps one launch trace: startTrace creates the tracing and a root span, span methods add child
 * timings, and an end or cancel method closes it. The running flag gates every call, so calls
 * before startTrace or after an end do nothing. An end call cancels instead of reporting when
 * tracing is disabled in config or more than timeout ms have passed since start.
 */
package gsdk.library.wrapper_apm;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class LaunchTracer {

  private Tracing tracer;
  private long startTime;
  private Span trace;

  private AtomicBoolean running = new AtomicBoolean(false);

  public LaunchTracer() {}

  /**
   * running is set last, so the span and end methods stay inert until setup completes.
   */
  public void startTrace() {
    tracer =
        TraceFactory.createTracing(
            "app_launch_trace", ReportMode.BATCH, TracingMode.SERIAL_WRAPPER_MODE, true);
    tracer.startTrace();
    trace = this.tracer.createSpan("app_trace_start");
    startTime = System.currentTimeMillis();
    running.set(true);
  }

  public void endTraceWithMode(int mode, long timeout) {
    endTraceInternal(mode, "", timeout);
  }

  public void endTrace(String customMode, long timeout) {
    // -1 means no numeric mode; endTrace("warm", 5000) tags only custom_launch_mode.
    endTraceInternal(-1, customMode, timeout);
  }

  private void endTraceInternal(int mode, String customMode, long timeout) {
    if (!running.get()) {
      return;
    }

    if (!ConfigHub.getInstance().getConfig().isTraceEnabled()) {
      trace = null;
      tracer.cancelTrace();
      running.set(false);
      return;
    }

    // Started at 1000 and ended at 7000 with timeout 5000: 6000 > 5000, so the trace is cancelled.
    if (System.currentTimeMillis() - startTime > timeout) {
      trace = null;
      tracer.cancelTrace();
      running.set(false);
      return;
    }

    // Outside debug mode, a call with neither mode ends the trace with no mode tag.
    if (mode == -1 && customMode.isEmpty() && SupportChecker.isDebugMode()) {
      running.set(false);
      throw new IllegalArgumentException("Launch mode is both none");
    }
    if (mode != -1) {
      this.tracer.addTag("launch_mode", mode + "");
    }
    if (!customMode.isEmpty()) {
      this.tracer.addTag("custom_launch_mode", customMode);
    }
    trace.end();
    tracer.endTrace();
    running.set(false);
  }

  public void cancelTrace() {
    if (!running.get()) {
      return;
    }
    running.set(false);
    tracer.cancelTrace();
  }

  public void beginSpan(String span) {
    if (isSkipped()) {
      return;
    }
    tracer.createSpan(span).start();
  }

  public void endSpan(String span) {
    if (isSkipped()) {
      return;
    }
    tracer.endSpan(span);
  }

  public void recordSpan(String span, long st, long end) {
    if (isSkipped()) {
      return;
    }
    tracer.recordSpan(span, st, end);
  }

  // Spans are only recorded on the main thread while a trace is running.
  private boolean isSkipped() {
    // Compares the current thread with the main looper's thread.
    return !running.get() || Thread.currentThread() != Looper.getMainLooper().getThread();
  }
}
