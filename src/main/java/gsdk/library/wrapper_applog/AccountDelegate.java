package gsdk.library.wrapper_applog;

/** One session of the event log, from its launch to its terminate, as the log database keeps it. */
public class AccountDelegate {
    public long id;
    public String uuid;
    public long startTime;
    public long eventIndex;
    public long lastActiveTime;
    public int state;
    public String appVersion;
    public int versionCode;
    /** A session no page runs in (events only), sent as a background session. */
    public boolean nonPage;
    public boolean pageActive;
}
