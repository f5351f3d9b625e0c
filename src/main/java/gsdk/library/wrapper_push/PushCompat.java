package gsdk.library.wrapper_push;

import android.content.Context;

import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

/** Whether push is switched on for this app, in the push manager's settings. */
public final class PushCompat {
    private PushCompat() {
    }

    public static boolean isEnabled(Context context) {
        return PushMultiProcessSharedProvider.b(context).b();
    }
}
