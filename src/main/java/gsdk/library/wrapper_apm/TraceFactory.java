package gsdk.library.wrapper_apm;

/** Builds the APM's tracings. */
public final class TraceFactory {
    private TraceFactory() {
    }

    /** report: whether the tracing sends its log when it ends. */
    public static Tracing createTracing(String name, ReportMode reportMode, TracingMode tracingMode, boolean report) {
        return new Tracing(name, reportMode, tracingMode, report);
    }
}
