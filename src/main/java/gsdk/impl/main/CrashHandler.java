/*
 * Serves as the process default uncaught-exception handler. Each crash is offered to registered
 * interceptors before it falls back to the handler installed earlier. An OutOfMemoryError found in
 * a bounded cause chain skips the interceptors. When an interceptor absorbs a crash on the thread
 * named main, the handler re-enters the main looper so messages keep being processed. None of this
 * takes effect until install is called.
 */
package gsdk.impl.main;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bounds the cause-chain walk in isOutOfMemory, so a looping cause chain cannot spin forever.
     */
    private static final int MAX_CAUSE_DEPTH = 20;
    private boolean installed;
    /**
     * Holds the handler that was the default before install. It is null if there was none or if
     * that handler was this instance.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Guarded by its own monitor. handleByInterceptors iterates while holding it, so add and
     * remove wait until a crash check finishes.
     */
    private final List<CrashFilter> interceptors = new LinkedList<>();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (PatchProxy.proxy(new Object[]{thread, ex}, this, changeQuickRedirect, false, "342273cad44edddeca740b19faf6d661") != null) {
            return;
        }
        try {
            if (!isOutOfMemory(ex) && handleByInterceptors(thread, ex)) {
                // A handled crash on any other thread ends here, and that thread then terminates.
                // Only the main thread is revived.
                if (thread != null && thread.getName().equals("main")) {
                    // Keep the main looper running as long as interceptors handle the crashes.
                    while (true) {
                        try {
                            // An Exception thrown out of a message lands in the catch below. If an
                            // interceptor accepts it, the loop is entered again; otherwise the
                            // crash is forwarded and this method returns. Errors escape to the
                            // outer catch.
                            Looper.loop();
                        } catch (Exception e) {
                            if (isOutOfMemory(e)) {
                                dispatchToDefault(thread, e);
                                return;
                            } else if (!handleByInterceptors(thread, e)) {
                                dispatchToDefault(thread, e);
                                return;
                            }
                        }
                    }
                }
            } else {
                dispatchToDefault(thread, ex);
            }
        } catch (Throwable e2) {
            // Anything thrown while handling, including an Error from the revived loop, is
            // forwarded in place of the original throwable.
            dispatchToDefault(thread, e2);
        }
    }

    public boolean addInterceptor(CrashFilter interceptor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false,
                "1957decd7bc3158ec97f56f7d7e23042");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean add;
        synchronized (this.interceptors) {
            add = this.interceptors.add(interceptor);
        }
        return add;
    }

    public boolean removeInterceptor(CrashFilter interceptor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false,
                "ec63a54f83f6690c6ea06a67f160f0b5");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean remove;
        synchronized (this.interceptors) {
            remove = this.interceptors.remove(interceptor);
        }
        return remove;
    }

    public void clearInterceptors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "611bc737623375192e9d7f87a4bd4c82") != null) {
            return;
        }
        synchronized (this.interceptors) {
            this.interceptors.clear();
        }
    }

    private void dispatchToDefault(Thread thread, Throwable e) {
        if (PatchProxy.proxy(new Object[]{thread, e}, this, changeQuickRedirect, false, "56636f94489fb0672fa212963615258e") != null) {
            return;
        }
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        // Skipping this instance prevents recursion. With no earlier handler, the crash stops
        // here.
        if (handler != null && handler != this) {
            handler.uncaughtException(thread, e);
        }
    }

    public void install() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "93663c1d95df293b590c476c270d9e93") != null) {
            return;
        }
        if (!this.installed) {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // If this handler is already the default, no earlier handler is kept, so forwarding
            // cannot loop back into it.
            if (this.defaultHandler != this) {
                Thread.setDefaultUncaughtExceptionHandler(this);
            } else {
                this.defaultHandler = null;
            }
            // The flag makes repeated install calls do nothing, so the saved handler is not
            // overwritten.
            this.installed = true;
        }
    }

    private boolean handleByInterceptors(Thread thread, Throwable throwable) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{thread, throwable}, this, changeQuickRedirect, false,
                "c90f34c0096e18fd5191f688ad221407");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            synchronized (this.interceptors) {
                for (CrashFilter crashInterceptor : this.interceptors) {
                    // The first interceptor that returns true wins, and later ones are not asked.
                    // An interceptor that throws makes the whole check return false.
                    if (crashInterceptor.handleCrash(thread, throwable)) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Throwable th) {
            return false;
        }
    }

    // Walks the cause chain (bounded depth) looking for an OutOfMemoryError.
    private boolean isOutOfMemory(Throwable ex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, "9be86693d32fa01f58b893f169e0ef53");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (ex == null) {
            return false;
        }
        int depth = 0;
        while (ex != null) {
            try {
                if (ex instanceof OutOfMemoryError) {
                    return true;
                }
                // Tests the throwable and at most 21 causes. The depth reaches 21 on the 22nd
                // throwable, which is checked before false is returned.
                if (depth > MAX_CAUSE_DEPTH) {
                    return false;
                }
                depth++;
                ex = ex.getCause();
            } catch (Throwable th) {
                break;
            }
        }
        return false;
    }
}
