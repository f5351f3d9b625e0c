package gsdk.library.wrapper_alog;

import android.util.Log;

/** A throwable's stack trace as text. */
final class ThrowableFormatter {
    private ThrowableFormatter() {
    }

    static String format(Throwable throwable) {
        return throwable == null ? "" : Log.getStackTraceString(throwable);
    }
}
