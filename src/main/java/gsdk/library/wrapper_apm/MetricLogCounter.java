package gsdk.library.wrapper_apm;

/** The store of the APM's metric logs, counted with the others. */
public final class MetricLogCounter extends LogStorageBase<LogItem> {
    private static final MetricLogCounter INSTANCE = new MetricLogCounter();

    public static MetricLogCounter getInstance() {
        return INSTANCE;
    }
}
