package gsdk.library.wrapper_applog;

/** Work for the log sender (LogReaper), queued by AppLog. */
public abstract class LogItem {
}
