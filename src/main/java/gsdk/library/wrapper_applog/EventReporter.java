package gsdk.library.wrapper_applog;

/** One event of the log: category, tag, label, two numbers and extra fields, in its session. */
public class EventReporter {
    public long id;
    public String category;
    public String tag;
    public String label;
    public long value;
    public long extValue;
    public String extJson;
    public long userId;
    public long timestamp;
    public long sessionId;
    public long eventIndex;
    public boolean fromMonitor;
    /** Already tried as a real-time event; it goes with the batches now. */
    public boolean retried;
}
