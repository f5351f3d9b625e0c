/*
 * Handler contract for push events: attach to a context, handle intents, then release.
 */
package gsdk.library.wrapper_push;

import android.content.Context;
import android.content.Intent;

public interface PushEventHandler {
    void attach(Context context);
    void handleIntent(Intent intent);
    void release();
}
