package gsdk.impl.push;

import gsdk.library.wrapper_utility.Logger;

/** How the self-push code reports an exception it recovers from: it is logged. */
public final class PushErrorLogger {
    private PushErrorLogger() {
    }

    public static void handleException(Throwable t) {
        logError(t);
    }

    public static void logError(Throwable t) {
        Logger.e("BDPush_Self", "self push error", t);
    }
}
