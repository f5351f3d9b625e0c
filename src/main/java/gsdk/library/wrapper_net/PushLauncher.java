/*
 * Starts push through PushHelper and swallows any Throwable, errors included, so a failure never
 * reaches the caller.
 */
package gsdk.library.wrapper_net;

import android.content.Context;
import android.os.Bundle;

import gsdk.library.wrapper_push.PushHelper;

public class PushLauncher {
    public static void launchPush(Context context, String push, Bundle bundle) {
        try {
            PushHelper.startPush(context, push, bundle);
        } catch (Throwable e) {
            //ignore
        }
    }
}
