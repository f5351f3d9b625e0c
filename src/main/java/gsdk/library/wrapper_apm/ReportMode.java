package gsdk.library.wrapper_apm;

/** How a Tracing reports: BATCH sends the trace and all its spans as one log when it ends. */
public enum ReportMode {
    BATCH
}
