package gsdk.library.wrapper_sdk_monitor;

/** Takes monitor messages for sending. */
public interface ReportSink {
    boolean report(String message);

    boolean isPaused();
}
