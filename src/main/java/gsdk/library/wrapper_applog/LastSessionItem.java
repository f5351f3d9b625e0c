package gsdk.library.wrapper_applog;

/** The session a previous run left open: what it holds is sent at start. */
public class LastSessionItem extends LogItem {
    public long sessionId;
}
