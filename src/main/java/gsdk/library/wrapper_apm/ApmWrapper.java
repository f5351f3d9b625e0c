/*
 * Routes errors and messages to one process-wide listener held by a singleton that is created on
 * first use. Setting a listener also installs an executor error handler that forwards executor
 * failures as fatal reports. reportOnce and reportMessage share one key set, so a key reported by
 * either is not reported again by the other.
 */
package gsdk.library.wrapper_apm;

import java.util.HashSet;

public class ApmWrapper {
  private static final String PREFIX = "apm_";

  public interface ApmListener {
    void onError(Throwable e, String key);

    void onFatal(Throwable t, String key);

    void onMessage(String msg);
  }

  public static class Holder {
    private static final ApmWrapper INSTANCE = new ApmWrapper();

    private Holder() {}
  }

  private ApmWrapper() {}

  public static ApmWrapper getInstance() {
    return Holder.INSTANCE;
  }

  private ApmListener listener;

  public void setListener(ApmListener listener) {
    this.listener = listener;
    // Each call installs a new handler, and the handler reads the listener field at error time, so
    // a later setListener(null) silences it.
    registerErrorHandler();
  }

  private void registerErrorHandler() {
    ApmUtils.getExecutorManager()
        .setErrorHandler(
            new ExecutorManager.ErrorHandler() {
              @Override
              public void onError(Throwable e, String key) {
                if (listener != null) {
                  listener.onFatal(e, key);
                }
              }
            });
  }

  // Keys that were already passed to the listener; each is reported only once.
  private HashSet<String> reportedKeys = new HashSet<>();

  public void reportOnce(Throwable ex, String type) {
    // A key is recorded only while a listener exists, so keys seen before setListener are still
    // reported afterwards.
    if (listener != null && !reportedKeys.contains(type)) {
      reportedKeys.add(type);
      listener.onError(ex, PREFIX + type);
    }
    // The stack trace prints on every call in debug mode, even for duplicates.
    if (SupportChecker.isDebugMode()) {
      ex.printStackTrace();
    }
  }

  public void reportAndThrow(Throwable ex, String type) {
    try {
      // The key goes out without the prefix, and listener exceptions are swallowed so the rethrow
      // decision below still runs.
      if (listener != null) {
        listener.onFatal(ex, type);
      }
    } catch (Throwable ignored) {
    }
    // In other builds the method returns normally after reporting.
    if (SupportChecker.isDebugMode() || SupportChecker.isInternalTest()) {
      throw new RuntimeException(ex);
    }
  }

  public void reportMessage(String msg) {
    if (listener != null && !reportedKeys.contains(msg)) {
      reportedKeys.add(msg);
      listener.onMessage(PREFIX + msg);
    }
    // In debug mode this throws on every call, duplicates included.
    if (SupportChecker.isDebugMode()) {
      throw new RuntimeException(msg);
    }
  }
}
