package gsdk.library.wrapper_push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Starts a push service of this app by its class name, handing it the bundle. */
public final class PushHelper {
    private PushHelper() {
    }

    public static ComponentName startPush(Context context, String push, Bundle bundle) {
        Intent intent = new Intent().setClassName(context, push);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return context.startService(intent);
    }
}
