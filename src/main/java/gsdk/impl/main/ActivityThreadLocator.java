/*
 * Obtains the framework ActivityThread object by reflection, calling its static
 * currentActivityThread method and caching the result for later calls. The first lookup runs under
 * a class-wide lock. When the lookup returns null on a background thread, it is retried on the
 * main looper while the caller waits a bounded time. Failures are printed and leave the cache
 * null, so a later call tries again.
 */
package gsdk.impl.main;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ActivityThreadLocator {
    /**
     * Robust hotfix hook; each guarded method first asks PatchProxy whether a patch supplies the
     * result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long TIMEOUT_MS = 5000L;
    private static Class activityThreadClass;
    private static Object activityThread;

    private ActivityThreadLocator() {
    }

    public static Object getActivityThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "01ce8af40832dc94c87c204c41ad604a");
        if (result != null) {
            return (Object) result.result;
        }
        // Once the object is cached it is returned without locking. The recheck inside the lock
        // stops two racing threads from both resolving it.
        if (activityThread == null) {
            try {
                synchronized (ActivityThreadLocator.class) {
                    if (activityThread == null) {
                        if (activityThreadClass == null) {
                            activityThreadClass = Class.forName("android.app.ActivityThread");
                        }
                        activityThread = ReflectUtils2.invokeStaticMethod(activityThreadClass, "currentActivityThread", new Object[0]);
                    }
                    // Null here means currentActivityThread returned null. On the main thread
                    // nothing more is tried and null is returned.
                    if (activityThread == null) {
                        // Off the main thread, retry on the main looper and wait for it.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            final Object lock = new Object();
                            // The flag records that the posted task has finished. Without it, a
                            // task that completes before the wait begins would leave the caller
                            // blocked for the full timeout.
                            final boolean[] done = new boolean[1];
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8b0562bc7b3e5c49eb6e85dfdd805935") != null) {
                                        return;
                                    }
                                    try {
                                        // Runs on the main thread. An exception leaves the cache
                                        // null, but the finally block still wakes the waiting
                                        // caller.
                                        ActivityThreadLocator.activityThread = ReflectUtils2.invokeStaticMethod(ActivityThreadLocator.activityThreadClass, "currentActivityThread", new Object[0]);
                                    } catch (Exception unused) {
                                    } finally {
                                        synchronized (lock) {
                                            done[0] = true;
                                            lock.notify();
                                        }
                                    }
                                }
                            });
                            synchronized (lock) {
                                if (!done[0]) {
                                    try {
                                        // Waits at most 5000 ms. On timeout or interrupt the
                                        // method returns whatever the cache holds, which may be
                                        // null.
                                        lock.wait(5000L);
                                    } catch (InterruptedException unused) {
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return activityThread;
    }
}
