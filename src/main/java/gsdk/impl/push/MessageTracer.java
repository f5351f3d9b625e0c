package gsdk.impl.push;

import android.content.Context;

import gsdk.library.wrapper_utility.Logger;

/** Traces what becomes of each self-push message. */
public final class MessageTracer {
    private MessageTracer() {
    }

    public static void track(Context context, String step) {
        Logger.log("BDPush_Self MessageTracer", step);
    }
}
