/*
 * Holds the process-wide thread pools and hands them out by an integer type. Types 0 to 2 are
 * backed by DynamicThreadPool, 3 and 4 by MainExecutor, and the scheduled executor is built on the
 * same pool as type 0. Every pool is wrapped in RedirectingExecutorService, whose lifecycle
 * methods do nothing, so callers submit work through the standard ExecutorService API but cannot
 * shut a shared pool down. All pools are created once, through the eager singleton.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 多线程管控
 */
public class ExecutorHub {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built during class initialisation, so the first use of the class creates all six executors
     * at once.
     */
    private static final ExecutorHub INSTANCE = new ExecutorHub();
    static final SchedulerErrorReporter lock = new SchedulerErrorReporter();

    public static ExecutorHub getInstance() {
        return INSTANCE;
    }

    /**
     * 根据类型获取线程池，未知类型返回默认线程池
     */
    public ExecutorService getExecutor(int type) {
        // Example: getExecutor(2) gives the disk pool, while getExecutor(5) or getExecutor(-1)
        // reaches the default branch and gives the same pool as type 0.
        switch (type) {
            case 0:
                return defaultExecutor;
            case 1:
                return networkExecutor;
            case 2:
                return diskExecutor;
            case 3:
                return ioExecutor;
            case 4:
                return computeExecutor;
            default:
                return defaultExecutor;
        }
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    private final ExecutorService defaultExecutor;

    private final ExecutorService networkExecutor;

    private final ExecutorService diskExecutor;

    private final ExecutorService ioExecutor;

    private final ExecutorService computeExecutor;

    /**
     * 定时任务
     */
    private final ScheduledExecutorService scheduledExecutor;


    private ExecutorHub() {
        // The type 0 pool is kept in a local because the scheduled executor below is created from
        // it, tying scheduled work to the same pool as the default executor.
        DynamicThreadPool pool = DynamicThreadPool.create(0);
        defaultExecutor = new RedirectingExecutorService(pool);
        networkExecutor = new RedirectingExecutorService(DynamicThreadPool.create(1));
        diskExecutor = new RedirectingExecutorService(DynamicThreadPool.create(2));
        ioExecutor = new RedirectingExecutorService(MainExecutor.createExecutor(3));
        computeExecutor = new RedirectingExecutorService(MainExecutor.createExecutor(4));
        scheduledExecutor = new RedirectingScheduledExecutorService(
                DynamicThreadPool.ScheduledPool.create(pool));
    }

    /**
     * Adapts a plain Executor to ExecutorService. Only execute touches the delegate; submit,
     * invokeAll and invokeAny use the AbstractExecutorService versions, which wrap each task in a
     * FutureTask and pass it to execute, so all work reaches the delegate through that one method.
     */
    public static class RedirectingExecutorService extends AbstractExecutorService {
        public static ChangeQuickRedirect patchRedirect;
        private final Executor delegate;

        RedirectingExecutorService(Executor delegate) {
            this.delegate = delegate;
        }

        /**
         * A no-op: ExecutorHub hands the same wrapper to every caller, and a shutdown request from
         * any of them has no effect on the pool.
         */
        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            // Returns null rather than a list, since nothing is stopped; callers must not iterate
            // the result.
            return null;
        }

        @Override
        public boolean isShutdown() {
            // Always false, in line with the no-op shutdown; isTerminated below likewise.
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            // Returns false at once without waiting out the timeout, as the pool never terminates
            // through this wrapper.
            return false;
        }

        @Override
        public void execute(Runnable runnable) {
            // Handing the runnable to the delegate is the single point every submit and invoke
            // path passes through.
            if (PatchProxy.proxy(new Object[]{runnable}, this, patchRedirect, false, "eab23b0410447afeb2f8fa31a265978e") != null) {
                return;
            }
            delegate.execute(runnable);
        }

        @Override
        public Future<?> submit(Runnable task) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{task}, this, patchRedirect, false, "d8bce02930fc8efadd0217679a80b478");
            if (patchProxyResult != null) {
                return (Future<?>) patchProxyResult.result;
            }
            // super.submit wraps the task in a FutureTask and calls execute above; for a Runnable
            // the Future completes with null.
            return super.submit(task);
        }

        @Override
        public <T> Future<T> submit(Callable<T> task) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{task}, this, patchRedirect, false, "2be24313b21d9f44bec4e4d4a8190bec");
            if (patchProxyResult != null) {
                return (Future<T>) patchProxyResult.result;
            }
            return super.submit(task);
        }

        @Override
        public <T> Future<T> submit(Runnable task, T result) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, "c0f4da88ee3cc2b502dfa2dc06b53ea9");
            if (patchProxyResult != null) {
                return (Future<T>) patchProxyResult.result;
            }
            // The Future yields the given value once the task runs: submit(task, "done") gives a
            // Future whose get returns "done".
            return super.submit(task, result);
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
                throws InterruptedException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tasks}, this, patchRedirect, false, "a7816548145adbd390723ea259c33852");
            if (patchProxyResult != null) {
                return (List<Future<T>>) patchProxyResult.result;
            }
            // Blocks until every task has finished, each one dispatched through execute.
            return super.invokeAll(tasks);
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tasks, timeout, unit}, this, patchRedirect, false, "42dc9c4010e2b5b1657b4f699623562b");
            if (patchProxyResult != null) {
                return (List<Future<T>>) patchProxyResult.result;
            }
            // Tasks not done when the timeout passes are cancelled by the base implementation, and
            // their Futures report cancellation.
            return super.invokeAll(tasks, timeout, unit);
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
                throws InterruptedException, ExecutionException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tasks}, this, patchRedirect, false, "1378e975e93af8c041a9d42cf64ecac9");
            if (patchProxyResult != null) {
                return (T) patchProxyResult.result;
            }
            // Returns the result of the first task to finish without throwing and cancels the
            // rest; if every task throws, an ExecutionException is raised.
            return super.invokeAny(tasks);
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tasks, timeout, unit}, this, patchRedirect, false, "ea0a4f429340630fe46e0839a9d6c967");
            if (patchProxyResult != null) {
                return (T) patchProxyResult.result;
            }
            return super.invokeAny(tasks, timeout, unit);
        }
    }

    /**
     * Adds the scheduling methods, which go straight to the scheduled pool; execute and submit
     * inherited from the parent also run on that same pool, without delay.
     */
    public static class RedirectingScheduledExecutorService extends RedirectingExecutorService implements ScheduledExecutorService {
        /**
         * Separate redirect field used only by the four scheduling methods; the inherited methods
         * still consult the parent's patchRedirect.
         */
        public static ChangeQuickRedirect patchRedirect2;
        /**
         * Same object as the parent's delegate, kept with its scheduled type so the schedule calls
         * need no cast.
         */
        private final ScheduledExecutorService delegate2;

        RedirectingScheduledExecutorService(ScheduledExecutorService delegate) {
            super(delegate);
            this.delegate2 = delegate;
        }

        @Override
        public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command, delay, unit}, this, patchRedirect2, false, "3541d6c29fd5dc4be150b2158407be8c");
            if (patchProxyResult != null) {
                return (ScheduledFuture<?>) patchProxyResult.result;
            }
            return delegate2.schedule(command, delay, unit);
        }

        @Override
        public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{callable, delay, unit}, this, patchRedirect2, false, "55437a4a77a581049d4aca4b6b5288bd");
            if (patchProxyResult != null) {
                return (ScheduledFuture<V>) patchProxyResult.result;
            }
            return delegate2.schedule(callable, delay, unit);
        }

        @Override
        public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit timeUnit) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command, initialDelay, period, timeUnit}, this, patchRedirect2, false, "fd662f568076970f51746956e9bcaaf2");
            if (patchProxyResult != null) {
                return (ScheduledFuture<?>) patchProxyResult.result;
            }
            // Under the ScheduledExecutorService contract each run is timed from the previous
            // start: initialDelay 1 and period 5 seconds run at 1, 6 and 11 seconds, while
            // scheduleWithFixedDelay below times each wait from the previous end.
            return delegate2.scheduleAtFixedRate(command, initialDelay, period, timeUnit);
        }

        @Override
        public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit timeUnit) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command, initialDelay, delay, timeUnit}, this, patchRedirect2, false, "f38749f587b54be62991a7f4142a17a8");
            if (patchProxyResult != null) {
                return (ScheduledFuture<?>) patchProxyResult.result;
            }
            return delegate2.scheduleWithFixedDelay(command, initialDelay, delay, timeUnit);
        }
    }

}
