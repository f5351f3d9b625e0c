/*
 * Provides an on/off base for tracers that also receives activity and fragment lifecycle
 * callbacks, all empty so subclasses override only what they need. start and stop toggle one flag
 * under the object lock and call onStart or onStop only when the state actually changes, so
 * repeated calls have no effect; both first let PatchProxy take over and return early when it
 * does.
 */
package gsdk.library.wrapper_apm;

import android.app.Activity;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import com.bytedance.apm.core.ActivityLifeObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AbsTracer extends CollectorBase implements ActivityLifecycleListener {

    // Hot-patch redirect; when a patch is loaded, proxied methods delegate to it.
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "Matrix.AbsTracer";

    /**
     * Written only inside synchronized start and stop; volatile lets isStarted read it without
     * taking the lock.
     */
    private volatile boolean started = false;

    public final synchronized void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "1acb911e45628449b962d2571fe62af7") != null) {
            return;
        }
        if (!started) {
            started = true;
            onStart();
        }
    }

    public final synchronized void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5d78f5420d99ad8edb15ccf1dccd9ee1") != null) {
            return;
        }
        if (started) {
            started = false;
            onStop();
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isAppForeground() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d6957674230c9b34dd7358d5618f2aa3");
        // A non-null proxy result supplies the answer; otherwise foreground state comes from the
        // shared ActivityLifeObserver instance.
        return proxy != null ? (Boolean) proxy.result : ActivityLifeObserver.getInstance().isForeground();
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onFragmentAttached(Activity activity, Fragment fragment) {
    }


    /**
     * Runs under the lock held by start, once per change from stopped to started; overrides must
     * call super.
     */
    @CallSuper
    protected void onStart() {
    }

    @CallSuper
    protected void onStop() {
    }
}
