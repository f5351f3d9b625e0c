package gsdk.impl.main;

/** Receives the web view's log lines by level. */
public interface LogCallback {
    void logError(String tag, String msg);

    void logInfo(String tag, String msg);

    void logDebug(String tag, String msg);
}
