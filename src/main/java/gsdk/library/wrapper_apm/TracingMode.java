package gsdk.library.wrapper_apm;

/** How a Tracing's spans relate: SERIAL_WRAPPER_MODE, spans one after another inside the trace. */
public enum TracingMode {
    SERIAL_WRAPPER_MODE
}
