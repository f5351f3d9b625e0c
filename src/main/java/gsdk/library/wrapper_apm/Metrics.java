package gsdk.library.wrapper_apm;

import android.os.Trace;

/** Marks a traced section ("tag:Class.method") in the system trace, ended by endTrace(). */
public final class Metrics {
    private Metrics() {
    }

    public static void beginTrace(String className, String methodName, String tag) {
        Trace.beginSection(tag + ":" + className + "." + methodName);
    }

    public static void endTrace() {
        Trace.endSection();
    }
}
