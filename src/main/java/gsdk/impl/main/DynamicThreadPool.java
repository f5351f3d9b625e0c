/*
 * A ThreadPoolExecutor whose core and maximum sizes start equal and can move up or down by one
 * thread at a time while it runs. Before each task starts, beforeExecute reads the queue length,
 * the load ratio from getLoadRatio and the SDK memory level, and counts overloaded or idle
 * observations in two atomic counters. Once a counter exceeds the current core size, it calls
 * increaseCoreSize or decreaseCoreSize, and both counters reset. The nested types supply named
 * non-daemon threads with a priority set by pool type, a rejection handler that reruns and reports
 * tasks, and a one-thread scheduler whose due tasks run on a parent pool. Pools are built through
 * create, keyed by an integer pool type.
 */
package gsdk.impl.main;

import android.os.AsyncTask;
import android.os.Process;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * 基于负载与内存状况, 支持线程池大小动态调整策略
 */
public class DynamicThreadPool extends ThreadPoolExecutor {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Pool type given to create; it is sent as the pool field of each rejection report.
     */
    private final int poolType;
    /**
     * True only when the base and maximum core sizes differ; when false, beforeExecute skips all
     * sizing logic, as for the serial pool (1 and 1).
     */
    private final boolean dynamicSizing;
    private final int baseCoreSize;
    private final int maxCoreSize;

    /**
     * Counts beforeExecute calls that found the pool overloaded since the last resize; calls in
     * between that see normal load do not reset it, so the observations need not be consecutive.
     */
    private final AtomicInteger overloadCount = new AtomicInteger(0);
    /**
     * Same counting for low-load observations; both counters are zeroed together after a resize
     * attempt, so evidence never carries across a size change.
     */
    private final AtomicInteger idleCount = new AtomicInteger(0);
    private final SchedulerErrorReporter reporter = new SchedulerErrorReporter();
    /**
     * When several worker threads reach a resize at the same moment, only the one that flips this
     * flag applies the change; the others skip without waiting.
     */
    private final AtomicBoolean resizing = new AtomicBoolean(false);

    // 单位: ms
    private volatile long lastResizeTime = SystemClock.uptimeMillis();

    /**
     * Read once when the class loads; the maximum core sizes in create are derived from it.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Minimum time in ms since the last growth before any shrink is allowed.
     */
    private static final long IDLE_CHECK_MS = 5 * 1000L;
    /**
     * One shared handler instance for every pool built here, including ScheduledPool.
     */
    private static final RejectedExecutionHandler REJECTION_HANDLER = new FallbackRejectionHandler();

    private DynamicThreadPool(
            final int baseCoreSize, final int maxCoreSize, final long keepAliveTime, final TimeUnit unit,
            final BlockingQueue<Runnable> workQueue, final ThreadFactory threadFactory,
            final RejectedExecutionHandler handler, final int poolType) {
        // Core and maximum start at the same base size, so the pool never adds threads beyond core
        // on its own; once the bounded queue is full, further submissions go to the rejection
        // handler until a resize raises both limits.
        super(baseCoreSize, baseCoreSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.poolType = poolType;
        this.baseCoreSize = baseCoreSize;
        this.maxCoreSize = maxCoreSize;
        dynamicSizing = baseCoreSize != maxCoreSize;
        // Core threads also expire after keepAliveTime idle, so an unused pool can drop to zero
        // threads; this call requires a positive keep-alive, which every case in create supplies.
        allowCoreThreadTimeOut(true);
    }

    /**
     * Type 0 is the general pool, 1 runs at background priority and 2 is single-threaded; all
     * three use a 256-slot queue and start at their base core size. Types 3 and 4 throw, and
     * MainExecutor.createExecutor accepts exactly those two; any other type returns null.
     */
    static DynamicThreadPool create(final int type) {
        // A non-null result from PatchProxy.proxy replaces the method body; the methods below that
        // begin with the same check follow this rule.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, patchRedirect, true, "40c1f707439fedf528d91e4b4684d903");
        if (result != null) {
            return (DynamicThreadPool) result.result;
        }
        switch (type) {
            // 默认线程池
            case 0:
                // With 4 processors the default pool can grow from 2 to max(2, 2*4+1) = 9 core
                // threads; with 1 processor it can grow to 3.
                return new DynamicThreadPool(
                        // 基础固定线程数量
                        2,
                        // 最大池子动态扩展至(2 * CPU_COUNT + 1)
                        Math.max(2, 2 * CPU_COUNT + 1),
                        30L,
                        TimeUnit.SECONDS, // 线程池复用时间单元
                        // 任务队列
                        new LinkedBlockingQueue<Runnable>(256),
                        // 线程创建工厂
                        new NamedThreadFactory(SchedulerConstants.POOL_DEFAULT, type),
                        // 拒绝策略
                        REJECTION_HANDLER,
                        type
                );
            // 后台线程池
            case 1:
                // With 4 processors the background pool can grow from 2 to 4; at 1 or 2 processors
                // base equals maximum, dynamicSizing is false and the size stays at 2.
                return new DynamicThreadPool(
                        // 基础固定线程数量
                        2,
                        // 最大池子动态扩展至 CPU_COUNT
                        Math.max(2, CPU_COUNT),
                        15L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256),
                        new NamedThreadFactory(SchedulerConstants.POOL_BACKGROUND, type),
                        REJECTION_HANDLER,
                        type
                );
            // 串行线程池
            case 2:
                // Base and maximum are both 1, so dynamicSizing is false and one worker takes
                // tasks in queue order.
                return new DynamicThreadPool(
                        // 基础1线程串行执行
                        1,
                        1,
                        30L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256),
                        new NamedThreadFactory(SchedulerConstants.POOL_SERIAL, type),
                        REJECTION_HANDLER,
                        type
                );
            case 3:
            case 4:
                throw new UnsupportedOperationException("can not create ThreadPoolExecutor for type " + type);
        }
        // Reached for any type outside 0 to 4.
        return null;
    }

    /**
     * Runs on the worker thread just before each task, so sizing is checked once per executed task
     * rather than on a timer; the catch below keeps a failing check from stopping the task itself.
     */
    @Override
    protected void beforeExecute(final Thread t, final Runnable r) {
        if (PatchProxy.proxy(new Object[]{t, r}, this, patchRedirect, false, "b3ad85bac5f20f12a3c2de113a872dc9") != null) {
            return;
        }
        if (!dynamicSizing) {
            return;
        }
        try {
            // 任务积压且负载过高, 内存等级低于15时, 增加线程池大小
            if (getQueue().size() > 2 * getCorePoolSize() && getLoadRatio() > 3
                    && SdkCoreData.getInstance().getMemoryLevel() < 15) {
                // Growth needs a queue longer than twice the core size, a load ratio above 3 and a
                // memory level below 15, seen on more than core-size calls. Example: core 2, 5
                // queued and 2 active on 2 threads gives a ratio of 3.5; the third such call
                // brings overloadCount to 3 > 2 and adds a third core thread.
                if (overloadCount.incrementAndGet() > getCorePoolSize()) {
                    increaseCoreSize();
                    overloadCount.set(0);
                    idleCount.set(0);
                }
            } else if (getCorePoolSize() > baseCoreSize
                    && (SystemClock.uptimeMillis() - lastResizeTime) > IDLE_CHECK_MS /* 一次缩容保留时间*/
                    && getLoadRatio() < 1) { /* 负载低 */
                // Shrinking needs a core size above base, more than 5 s since the last growth and
                // a ratio below 1. Example: core 4, none queued and 2 active on 4 threads gives
                // 0.5; the fifth such call lowers the core to 3.
                if (idleCount.incrementAndGet() > getCorePoolSize()) {
                    decreaseCoreSize();
                    overloadCount.set(0);
                    idleCount.set(0);
                }
            }
        } catch (Throwable e) {
            Timber.tag(SchedulerConstants.TAG).e(e.getMessage());
        }
    }

    /**
     * Each pool owns its reporter instance; the rejection handler reaches it through here.
     */
    SchedulerErrorReporter getReporter() {
        return reporter;
    }

    /**
     * Each rejected task is logged and then rerun on another executor. When the rejecting executor
     * is a DynamicThreadPool, the handler also reports that pool's queue.
     */
    public static class FallbackRejectionHandler implements RejectedExecutionHandler {
        public static ChangeQuickRedirect patchRedirect;

        private FallbackRejectionHandler() {
        }

        @Override
        public void rejectedExecution(final Runnable runnable, final ThreadPoolExecutor executor) {
            if (PatchProxy.proxy(new Object[]{runnable, executor}, this, patchRedirect, false, "ff7b0024bac2a80aedaeac17d97eea38") != null) {
                return;
            }
            Timber.tag(SchedulerConstants.TAG)
                    .e("Task " + runnable.toString() + " rejected from " + executor.toString());
            // The rejected task is handed to android.os.AsyncTask's shared executor, where it runs
            // outside this pool's size and priority settings.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
            // ScheduledPool also uses this handler but is not a DynamicThreadPool, so its
            // rejections are logged and rerun but not reported.
            final DynamicThreadPool pool = executor instanceof DynamicThreadPool ? (DynamicThreadPool) executor : null;
            // A queue's toString lists every queued task, so a full 256-entry queue yields a long
            // message.
            final String info = executor.getQueue().toString();
            // 上报队列
            if (pool != null) {
                pool.getReporter().reportError(
                        SchedulerErrorReporter.TYPE_REJECTED,
                        info,
                        pool.poolType
                );
            }
        }
    }

    /**
     * Gives threads a per-pool name with a rising counter and picks the thread class, and thus the
     * priority, from the pool type.
     */
    public static class NamedThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect patchRedirect;
        private final int threadType;
        private final AtomicInteger threadCounter = new AtomicInteger(0);
        private final String namePrefix;

        NamedThreadFactory(final String prefix, final int type) {
            // Example: prefix DEFAULT gives GDEFAULT-0, GDEFAULT-1 and so on; each factory has its
            // own counter, so each pool numbers from 0.
            namePrefix = "G" + prefix + "-";
            threadType = type;
        }


        @Override
        public Thread newThread(final Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, patchRedirect, false, "ab663eaec718131945ab3aca63e7e14d");
            if (result != null) {
                return (Thread) result.result;
            }
            final String name = namePrefix + threadCounter.getAndIncrement();
            final Thread thread;
            // Only type 1 gets background priority; every other type, including the scheduler's
            // factory built with type 0, gets default priority.
            if (threadType == 1) {
                thread = new BackgroundThread(r, name);
            } else {
                thread = new DefaultThread(r, name);
            }
            // A new Thread inherits daemon status from the thread that creates it, so this forces
            // pool threads to be non-daemon whichever thread triggered their creation.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            return thread;
        }
    }

    /**
     * 默认线程设定优先级NORMAL
     */
    public static class DefaultThread extends Thread {
        public static ChangeQuickRedirect patchRedirect;

        public DefaultThread(@Nullable final Runnable target, @NonNull final String name) {
            super(target, name);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "73f50b5f6bb0c486cc7b4642e6309c9d") != null) {
                return;
            }
            // Priority is set inside run, so it applies to the pool thread itself and not to the
            // thread that created it.
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            super.run();
        }
    }

    /**
     * 后台线程设定优先级BACKGROUND
     */
    public static class BackgroundThread extends Thread {
        public static ChangeQuickRedirect patchRedirect;

        public BackgroundThread(@Nullable final Runnable target, @NonNull final String name) {
            super(target, name);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "64f99a3eb2b845d53d470a24edd57df6") != null) {
                return;
            }
            // Applied once per thread, before the pool's worker loop starts in super.run.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }

    /**
     * A one-thread scheduler that only keeps time: each task it schedules is wrapped, so when it
     * is due its work is submitted to the parent executor instead of running on the scheduler
     * thread.
     */
    public static class ScheduledPool extends ScheduledThreadPoolExecutor {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Executor that actually runs scheduled work; WrappedScheduledFuture holds it only weakly.
         */
        private final ThreadPoolExecutor parent;

        private ScheduledPool(
                final int corePoolSize, final ThreadFactory threadFactory,
                final RejectedExecutionHandler handler, final ThreadPoolExecutor parent) {
            super(corePoolSize, threadFactory, handler);
            this.parent = parent;
        }

        static ScheduledPool create(final ThreadPoolExecutor parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, null, patchRedirect, true, "de5e823fdb0ef831ea7ce3260360cd8d");
            if (result != null) {
                return (ScheduledPool) result.result;
            }
            // One core thread named with the SCHEDULED prefix; type 0 makes it a default-priority
            // thread.
            return new ScheduledPool(
                    1,
                    new NamedThreadFactory(SchedulerConstants.POOL_SCHEDULED, 0),
                    REJECTION_HANDLER, parent
            );
        }

        @Override
        protected <V> RunnableScheduledFuture<V> decorateTask(final Callable<V> callable, final RunnableScheduledFuture<V> task) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{callable, task}, this, patchRedirect, false, "a71f8e421cbe759aa805139a2d675fe4");
            if (result != null) {
                return (RunnableScheduledFuture<V>) result.result;
            }
            // Both decorateTask overloads wrap the same way, so Callable, Runnable, one-shot and
            // fixed-rate schedules all pass through WrappedScheduledFuture.
            return new WrappedScheduledFuture<>(task, parent);
        }

        @Override
        protected <V> RunnableScheduledFuture<V> decorateTask(final Runnable runnable, final RunnableScheduledFuture<V> task) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable, task}, this, patchRedirect, false, "6f9c930bd3a646d23ff4ed42683355c7");
            if (result != null) {
                return (RunnableScheduledFuture<V>) result.result;
            }
            return new WrappedScheduledFuture<>(task, parent);
        }
    }

    /**
     * Forwards every Future and Delayed query to the scheduler's own task; only run differs,
     * resubmitting the delegate to another executor.
     */
    public static class WrappedScheduledFuture<V> implements RunnableScheduledFuture<V> {
        public static ChangeQuickRedirect patchRedirect;
        private final RunnableScheduledFuture<V> delegate;
        /**
         * Weak, so the wrapper does not keep the parent alive; once the parent has been collected,
         * run returns without running the delegate.
         */
        private final WeakReference<ExecutorService> executorRef;

        public WrappedScheduledFuture(final RunnableScheduledFuture<V> delegate, final ExecutorService executor) {
            this.delegate = delegate;
            executorRef = new WeakReference<>(executor);
        }

        @Override
        public boolean isPeriodic() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "662639dd0c42574f64d91a54a033e8bd");
            if (result != null) {
                return (Boolean) result.result;
            }
            return delegate.isPeriodic();
        }

        @Override
        public long getDelay(final TimeUnit unit) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{unit}, this, patchRedirect, false, "a0879bd214d978ae4d45eae98dd71b12");
            if (result != null) {
                return (Long) result.result;
            }
            return delegate.getDelay(unit);
        }

        @Override
        public int compareTo(final Delayed o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, "379b2a7d37067c18728024e2bf775871");
            if (result != null) {
                return (Integer) result.result;
            }
            return delegate.compareTo(o);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0d623b372d99f47257c4ce92d81f6750") != null) {
                return;
            }
            // Called on the scheduler thread when the delay expires; it returns as soon as the
            // delegate is queued on the parent, so a slow task holds a parent thread, not the
            // single scheduler thread.
            if (executorRef.get() != null) {
                executorRef.get().execute(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "82bece832cfc71a930ace209d67818c9") != null) {
                            return;
                        }
                        // The delegate's own run does the work and settles the future, so get,
                        // isDone and cancel on the wrapper see the outcome through delegation.
                        delegate.run();
                    }
                });
            }
        }

        @Override
        public boolean cancel(final boolean mayInterruptIfRunning) {
            // The flag is boxed as a Byte for the proxy; the cancel goes to the delegate, and a
            // delegate cancelled while queued on the parent skips its body when it is run.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(mayInterruptIfRunning ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "34d9d03aa6a094ec67eba4272d6e435d");
            if (result != null) {
                return (Boolean) result.result;
            }
            return delegate.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5266d6f0574a6f167bd73fe578138578");
            if (result != null) {
                return (Boolean) result.result;
            }
            return delegate.isCancelled();
        }

        @Override
        public boolean isDone() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "905a2d8142573d223fe52afb30cb0844");
            if (result != null) {
                return (Boolean) result.result;
            }
            return delegate.isDone();
        }

        @Override
        public V get() throws ExecutionException, InterruptedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c68e1c4146b15f2e3f816779f1761e47");
            if (result != null) {
                return (V) result.result;
            }
            return delegate.get();
        }

        @Override
        public V get(final long timeout, final TimeUnit unit)
                throws ExecutionException, InterruptedException, TimeoutException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{timeout, unit}, this, patchRedirect, false, "74a25f54df89a0df89be58df1ab0a466");
            if (result != null) {
                return (V) result.result;
            }
            return delegate.get(timeout, unit);
        }
    }

    /**
     * 负载率: (排队任务数 + 活跃线程数) / 当前线程数
     */
    private float getLoadRatio() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8daeb1030676803d8efef438870c96c7");
        if (result != null) {
            return (Float) result.result;
        }
        // Example: 6 queued and 2 active on 2 threads gives (6 + 2) / 2 = 4.0. The divisor is the
        // live thread count, not the core size.
        return (getQueue().size() + getActiveCount()) / (float) getPoolSize();
    }

    /**
     * Raises core and maximum together by one, up to maxCoreSize, and stamps lastResizeTime so
     * shrinking waits at least IDLE_CHECK_MS afterwards.
     */
    private void increaseCoreSize() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "44376d62806d88f12aeac445283751e2") != null) {
            return;
        }
        final int current = getCorePoolSize();
        // If another thread holds the flag, nothing changes, yet beforeExecute still zeroes both
        // counters afterwards.
        if (current < maxCoreSize
                && resizing.compareAndSet(false, true)) {
            lastResizeTime = SystemClock.uptimeMillis();
            final int after = current + 1;
            // Maximum is raised before core, so core never exceeds maximum at any step, as
            // ThreadPoolExecutor requires.
            setMaximumPoolSize(after);
            setCorePoolSize(after);
            resizing.set(false);
        }
    }

    /**
     * Mirror of increaseCoreSize that never goes below baseCoreSize and leaves lastResizeTime
     * unchanged.
     */
    private void decreaseCoreSize() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "198f876ea3838a971687dab904faba75") != null) {
            return;
        }
        final int current = getCorePoolSize();
        if (current > baseCoreSize
                && resizing.compareAndSet(false, true)) {
            final int after = current - 1;
            // Core is lowered first here, since ThreadPoolExecutor rejects a maximum below the
            // core size; threads above the new limit end as they become idle, not mid-task.
            setCorePoolSize(after);
            setMaximumPoolSize(after);
            resizing.set(false);
        }
    }
}
