/*
 * Runs push work on one background thread through a MessageHandler, created lazily as a singleton.
 * A caller can supply the thread with setThread before the first getInstance. Otherwise the
 * constructor starts its own thread named PushThreadHandler. post and postWithDelay queue
 * runnables on that thread. handleMessage is empty, so plain messages sent to the handler have no
 * effect here.
 */
package gsdk.library.wrapper_push;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_utility.MessageHandler;

public class PushScheduler implements MessageHandler.Callback {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PushScheduler instance;
    private final MessageHandler handler;
    /**
     * True once the constructor has started its own thread.
     */
    private static boolean ownsThread = false;
    private static HandlerThread thread = null;

    public static void setThread(HandlerThread thread) {
        // The thread can be swapped only before the singleton exists. A null thread is ignored.
        if (ownsThread || instance != null || thread == null) {
            return;
        }

        // Assigns the static field, which the parameter shadows.
        PushScheduler.thread = thread;
    }

    public static PushScheduler getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "dd6c77add161574fbb5780c7a993f6f9");
        if (proxy != null) {
            return (PushScheduler) proxy.result;
        }
        if (instance == null) {
            synchronized (PushScheduler.class) {
                // Checked again under the lock so that two racing callers build only one instance.
                if (instance == null) {
                    instance = new PushScheduler();
                }
            }
        }
        return instance;
    }

    private PushScheduler() {
        if (thread == null) {
            thread = new HandlerThread("PushThreadHandler");
            // The thread has to be started before getLooper, which waits for the thread's looper.
            thread.start();
            ownsThread = true;
        }

        // Bound to the thread's looper, so every posted runnable runs on that thread.
        handler = new MessageHandler(thread.getLooper(), this);
    }

    public Looper getLooper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "aa40dcc21479b99ce3f224f7cf0482b6");
        if (proxy != null) {
            return (Looper) proxy.result;
        }
        return thread.getLooper();
    }

    public MessageHandler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, patchRedirect, false, "9915e94a3eb78eebfe0068a8bf14f68f") != null) {
            return;
        }
        postWithDelay(runnable, 0L);
    }

    public void postWithDelay(Runnable runnable, long delay) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, this, patchRedirect, false, "1ff323fce032bb823694d062e2cb319b") != null) {
            return;
        }
        // A delay of zero or less posts at once. For example, -5 behaves like post.
        if (delay <= 0L) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    @Override // gsdk.library.wrapper_utility.MessageHandler.Callback
    public void handleMessage(Message msg) {
    }
}
