/*
 * Runnable that runs an optional wrapped task on one of two shared static executor services,
 * chosen per instance by useAltExecutor. Both services start from ThreadPools.getExecutor.
 * setExecutor replaces both with the same service, so after that call the flag no longer changes
 * where work runs. execute submits a bare Runnable to the main executor.
 */
package gsdk.library.wrapper_share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    private static ExecutorService executor;
    private static ExecutorService altExecutor;
    private Runnable task;
    private final boolean useAltExecutor;
    protected static final AtomicInteger counter;

    static {
        ExecutorTask.executor = ThreadPools.getExecutor();
        ExecutorTask.altExecutor = ThreadPools.getExecutor();
        counter = new AtomicInteger();
    }

    public ExecutorTask(final Runnable runnable, final String s, final boolean useAltExecutor) {
        this.task = runnable;
        this.useAltExecutor = useAltExecutor;
    }

    /**
     * The string argument is not stored and no task is set. run therefore does nothing unless a
     * subclass overrides it.
     */
    public ExecutorTask(final String s) {
        this(false);
    }

    public ExecutorTask() {
        this(false);
    }

    public ExecutorTask(final boolean useAltExecutor) {
        this.useAltExecutor = useAltExecutor;
    }

    public static void setExecutor(final ExecutorService executor) {
        ExecutorTask.executor = executor;
        ExecutorTask.altExecutor = executor;
    }

    public static void warmUp() {
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, ExecutorTask.quickRedirect, false, "18102e6cf335324e63f887fc6ac59f7f") != null) {
            return;
        }
        if (this.task != null) {
            this.task.run();
        }
    }

    /**
     * start must be called for the task to go through an executor; calling run directly executes
     * on the calling thread.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, ExecutorTask.quickRedirect, false, "e03d56280e17861c9c5f9a7fefc7b712") != null) {
            return;
        }
        if (this.useAltExecutor) {
            ExecutorTask.altExecutor.submit(this);
        } else {
            ExecutorTask.executor.submit(this);
        }
    }

    public static void execute(final Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable},
                null, ExecutorTask.quickRedirect, true, "131cc87d9feb02bea9d1bf805f3ba41d") != null) {
            return;
        }
        // A null runnable is ignored rather than submitted.
        if (runnable != null) {
            ExecutorTask.executor.submit(runnable);
        }
    }
}
