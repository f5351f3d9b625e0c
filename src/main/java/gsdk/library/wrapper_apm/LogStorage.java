package gsdk.library.wrapper_apm;

/** The store of the APM's logs other than network-request logs. */
public class LogStorage extends LogStorageBase<LogItem> {
}
