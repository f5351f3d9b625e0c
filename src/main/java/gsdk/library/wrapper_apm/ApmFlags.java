package gsdk.library.wrapper_apm;

/**
 * This class contains various boolean flags used within the APM SDK.
 */
public class ApmFlags {
    /**
     * Plain mutable statics; each starts false until something assigns it.
     */
    public static boolean sampleEnabled;

    public static boolean traceEnabled;

    public static boolean dumpEnabled;
}
