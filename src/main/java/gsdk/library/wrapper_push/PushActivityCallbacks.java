package gsdk.library.wrapper_push;

import android.app.Application;

import gsdk.impl.push.PushActivityTaskManagerHelper;

/** The activity callbacks the push SDK follows the game's activities with. */
public final class PushActivityCallbacks {
    private PushActivityCallbacks() {
    }

    public static Application.ActivityLifecycleCallbacks create() {
        return new PushActivityTaskManagerHelper();
    }
}
