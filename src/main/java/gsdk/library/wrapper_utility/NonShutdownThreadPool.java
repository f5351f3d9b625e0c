/*
 * A ThreadPoolExecutor that stays running when asked to stop: shutdown does nothing and
 * shutdownNow stops no workers and drains no queue, so any holder of the pool can keep submitting
 * tasks. The four constructors forward to the superclass. Where no thread factory is given they
 * use Executors.defaultThreadFactory(), and where no rejection handler is given they use the
 * shared static abortPolicy.
 */
package gsdk.library.wrapper_utility;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NonShutdownThreadPool extends ThreadPoolExecutor {

    public NonShutdownThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, Executors.defaultThreadFactory(), abortPolicy);
    }

    public NonShutdownThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, Executors.defaultThreadFactory(), handler);
    }

    public NonShutdownThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, abortPolicy);
    }

    public NonShutdownThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    // Shutdown requests are ignored; the pool keeps running.
    @Override
    public void shutdown() {
    }

    @Override
    public List<Runnable> shutdownNow() {
        // If the PatchProxy call yields a result, its value is returned as the list. Otherwise a
        // new empty list is returned, so callers see no pending tasks while the queue keeps them
        // and the workers keep running.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "90d3174da6787e386614d15c2d6283e3");
        if (result != null) {
            return (List) result.result;
        }
        return new ArrayList<>();
    }

    /**
     * One AbortPolicy shared by every pool built without a handler; it holds no state and throws
     * RejectedExecutionException when a task cannot be queued or given a new thread.
     */
    private static final RejectedExecutionHandler abortPolicy = new AbortPolicy();
    public static ChangeQuickRedirect patchRedirect;
}
