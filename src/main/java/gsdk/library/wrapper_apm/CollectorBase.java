/*
 * Base for collectors that keeps a running flag, which onStart sets, onStop clears and isRunning
 * reports; onEvent does nothing unless overridden.
 */
package gsdk.library.wrapper_apm;

import androidx.annotation.CallSuper;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class CollectorBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean running = false;

    @CallSuper
    public void onStart(String sceneFrom) {
        running = true;
    }

    public void onEvent(String eventId, long value, long timestamp) {

    }

    @CallSuper
    public void onStop(long responseTime, long requestBytes, long responseBytes, long decodeTime, boolean isSuccess) {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

}
