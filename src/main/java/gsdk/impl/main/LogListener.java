/*
 * Receives single log lines; CrashTracker.report sends its prefixed messages through it.
 */
package gsdk.impl.main;

public interface LogListener {
    void onMessage(String msg);
}
