/*
 * Receives tagged info and error messages; isEnabled gates optional verbose logging.
 */
package gsdk.library.wrapper_apm;

public interface ApmLogger2 {
    void logInfo(String t, String msg);

    boolean isEnabled();

    void logError(String t, String msg);
}
