package gsdk.library.wrapper_applog;

/** Told of each event the log records. */
public interface AnchorManager {
    void onEvent(String category, String tag, String label, long value, long extValue, boolean fromMonitor,
                 String extJson);
}
