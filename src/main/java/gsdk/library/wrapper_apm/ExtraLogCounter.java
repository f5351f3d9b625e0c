package gsdk.library.wrapper_apm;

/** The store of the APM's extra (custom) logs, counted with the others. */
public final class ExtraLogCounter extends LogStorageBase<LogItem> {
    private static final ExtraLogCounter INSTANCE = new ExtraLogCounter();

    public static ExtraLogCounter getInstance() {
        return INSTANCE;
    }
}
