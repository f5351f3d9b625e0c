package gsdk.library.wrapper_apm;

/** Whether the atrace events are collected; on unless turned off. */
public final class AtraceSwitch {
    public static volatile boolean enabled = true;

    private AtraceSwitch() {
    }
}
