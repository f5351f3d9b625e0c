/*
 * Runs TaskRunnable work on one dedicated looper thread and implements TaskScheduler over an
 * Android Handler. Until onLooperPrepared creates the handler, post and postDelayed park tasks in
 * pendingTasks, which are then posted in one pass on the looper thread. A post made from the
 * looper thread itself runs the task at once instead of queuing it. Repeating tasks are wrapped in
 * a runnable that reposts itself after each run and checks a cancel flag keyed by the task's hash
 * code, which removeTask sets. The loop is re-entered after any throwable, which is logged and
 * reported, and is left only when Looper.loop returns normally, as after quit.
 */
package gsdk.library.wrapper_apm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Printer;
import android.util.SparseBooleanArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

@Deprecated
public class ApmHandlerThread extends HandlerThread implements TaskScheduler {

    public static ChangeQuickRedirect patchRedirect;
    public final String tag = getClass().getSimpleName();
    private Looper looper;
    /**
     * Null until onLooperPrepared runs; volatile so other threads see it once set, and its null
     * check decides between parking a task in pendingTasks and posting it directly.
     */
    private volatile Handler handler;

    private ApmLogger2 logger;

    private String threadName;

    /**
     * Maps task.hashCode() to a canceled flag: removeTask sets it true, scheduleWithFixedDelay
     * resets it to false, and the repeating wrapper reads it before each run, all while
     * synchronized on the array itself.
     */
    private SparseBooleanArray canceledTasks = new SparseBooleanArray();

    /**
     * Tasks posted before the handler exists; guarded by its own monitor so enqueueBeforeLooper
     * and flushPendingTasks cannot interleave and lose a task.
     */
    private final List<PendingTask> pendingTasks = new LinkedList<>();

    /** The APM's shared task thread. */
    public static ApmHandlerThread getInstance() {
        return ApmUtils.handlerThread();
    }

    public ApmHandlerThread(String name, int priority) {
        super(name, priority);
        threadName = name;
    }

    @Override
    protected void onLooperPrepared() {
        // When PatchProxy.proxy returns a result, the method returns without running the body
        // below; the same guard opens most methods here.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e79097ce7d1abd176fe8277724087de7") != null) {
            return;
        }
        super.onLooperPrepared();
        looper = Looper.myLooper();
        // The handler is assigned before flushing, so any enqueueBeforeLooper call that takes the
        // lock afterwards posts directly instead of adding to the list.
        handler = new Handler(looper);
        flushPendingTasks();
        // Looper 因异常退出后重新进入循环
        do {
            try {
                // Reaching break needs Looper.loop to return normally, which happens after quit
                // from clearAndQuit; a throw skips it and loops again.
                Looper.loop();
                break;
            } catch (Throwable e) {
                // Local copy so a concurrent setLogger cannot change the logger between the null
                // check and the call.
                ApmLogger2 currentLogger = logger;
                if (currentLogger != null) {
                    currentLogger.logError(Thread.currentThread().getName(), e.getMessage());
                }
                ApmUtils.getExecutorManager().reportError(e, "APM_INNER_ERROR_async_task_handler_thread");
            }
        } while (true);
    }

    private void flushPendingTasks() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "45eeee470be083e3dbd9a999f93a3965") != null) {
            return;
        }
        if (handler == null) {
            return;
        }
        synchronized (pendingTasks) {
            // Each delay is counted from flush time, not from the original call: a task queued
            // with 500 runs about 500 ms after the looper is ready.
            for (PendingTask pendingTask : pendingTasks) {
                handler.postDelayed(pendingTask.task, pendingTask.delayMillis);
            }
        }
    }

    private boolean isInTargetThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f25592bc0de227c0590163384e9caf16");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        // post reaches this only after seeing a non-null handler, and looper is assigned before
        // handler, so looper is non-null here and cannot match the null myLooper() of a thread
        // without a looper.
        return looper == Looper.myLooper();
    }

    @Override
    public void post(final TaskRunnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, patchRedirect, false, "d3e2ab21206ef337429d39f4e49370a6") != null) {
            return;
        }
        if (task == null) {
            return;
        }

        // Before the looper is ready the task is kept for later, not dropped; the error log only
        // records the early call.
        if (handler == null) {
            logError("post failed!, mRealHandler is null " + ApmUtils.getTaskInfo(task));
            enqueueBeforeLooper(task, 0L);
            return;
        }

        // On the looper thread the task runs synchronously inside post, ahead of anything already
        // queued.
        if (isInTargetThread()) {
            logInfo("inTargetThread, execute now");
            runTaskDirectly(task);
        } else {
            if (isLogEnabled()) {
                logInfo("post " + ApmUtils.getTaskInfo(task));
            }
            handler.post(task);
        }
    }

    private boolean isLogEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "97f5fc789b6d9bbe7a17d0eb24dd2017");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        ApmLogger2 currentLogger = logger;
        return currentLogger != null && currentLogger.isEnabled();
    }

    private void runTaskDirectly(TaskRunnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, patchRedirect, false, "b1215ef80f13dfd723d84ec0af3563a5") != null) {
            return;
        }
        if (task != null) {
            task.run();
        }
    }

    @Override
    public void removeTask(TaskRunnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, patchRedirect, false, "27dd4be0f99062cc3cf4bc30cf50c329") != null) {
            return;
        }
        if (task == null) {
            return;
        }
        // Before the handler exists nothing is removed and no cancel flag is set, so a task held
        // in pendingTasks still runs later.
        if (handler == null) {
            logError("removeCallbacks failed!, mRealHandler is null " + ApmUtils.getTaskInfo(task));
            return;
        }
        if (isLogEnabled()) {
            logInfo("removeTask " + ApmUtils.getTaskInfo(task));
        }
        // removeCallbacks cannot reach the self-reposting wrapper from scheduleWithFixedDelay,
        // since that is a different Runnable; the cancel flag below is what stops it.
        handler.removeCallbacks(task);
        synchronized (canceledTasks) {
            canceledTasks.put(task.hashCode(), true);
        }
    }

    @Override
    public void clearAndQuit() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "074c8bd28359ade88418eeb189e8ea05") != null) {
            return;
        }
        // quit makes Looper.loop return, ending the retry loop in onLooperPrepared and with it the
        // thread.
        quit();
        pendingTasks.clear();
    }

    @Override
    public void postDelayed(TaskRunnable task, long delayMillis) {
        if (PatchProxy.proxy(new Object[]{task, new Long(delayMillis)}, this, patchRedirect, false, "02b1bb1c63af4160de3368b949710b5c") != null) {
            return;
        }
        if (task == null) {
            return;
        }
        if (handler == null) {
            logError("postDelayed failed!, mRealHandler is null " + ApmUtils.getTaskInfo(task));
            enqueueBeforeLooper(task, delayMillis);
            return;
        }
        if (isLogEnabled()) {
            logInfo("postDelayed " + ApmUtils.getTaskInfo(task));
        }
        handler.postDelayed(task, delayMillis);
    }

    private void enqueueBeforeLooper(TaskRunnable task, long delayMillis) {
        if (PatchProxy.proxy(new Object[]{task, new Long(delayMillis)}, this, patchRedirect, false, "b2ddb84e56029062803a4ae874a3d081") != null) {
            return;
        }
        synchronized (pendingTasks) {
            // Rechecked under the lock: the handler may have been set after the caller's unlocked
            // null check, and flushPendingTasks may already have run.
            if (handler != null) {
                handler.postDelayed(task, delayMillis);
                return;
            }
            pendingTasks.add(new PendingTask(task, delayMillis));
            logInfo("enqueueWaitLooperPrepared " + pendingTasks.size());
        }
    }

    @Override
    public void setLogger(ApmLogger2 logger) {
        if (PatchProxy.proxy(new Object[]{logger}, this, patchRedirect, false, "7ba6ff4df48883ed611d1457a1cdd232") != null) {
            return;
        }
        this.logger = logger;
        // The Printer is installed only when the looper already exists; a logger set before
        // onLooperPrepared gets none.
        if (this.logger != null && this.logger.isEnabled() && looper != null) {
            looper.setMessageLogging(new Printer() {
                public static ChangeQuickRedirect patchRedirect;
                @Override
                public void println(String x) {
                }
            });
        }
    }

    @Override
    public boolean hasTask(TaskRunnable task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, patchRedirect, false, "30e9d30c134340ad698d0ddb632d597e");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        // Sees only the handler's queue, so tasks still waiting in pendingTasks report false.
        return handler != null && handler.hasCallbacks(task);
    }

    public Handler getHandler() {
        return handler;
    }

    private Message obtainMessage(Runnable r) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{r}, this, patchRedirect, false, "868529225e2810c48ba1cdaf9150e88e");
        if (proxy != null) {
            return (Message) proxy.result;
        }
        return Message.obtain(handler, r);
    }

    private void logInfo(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, "e347300c119e0a97583fd0a441e3e259") != null) {
            return;
        }
        ApmUtils.logInfo(logger, tag, msg);
    }

    private void logError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, "ad25585ab39c961ecd5ae946c85ad328") != null) {
            return;
        }
        ApmUtils.logError(logger, tag, msg);
    }

    @Override
    public void scheduleWithFixedDelay(final TaskRunnable task, final long delay, final long intervalMillis) {
        if (PatchProxy.proxy(new Object[]{task, new Long(delay), new Long(intervalMillis)}, this, patchRedirect, false, "22750f3bbc42d88e5d9202c6b89f862b") != null) {
            return;
        }
        if (task == null) {
            return;
        }
        // removeTask sets the flag true and drops the plain task; the flag is then reset to false
        // so the new wrapper runs.
        removeTask(task);
        synchronized (canceledTasks) {
            canceledTasks.put(task.hashCode(), false);
        }
        // Example: delay 1000 and intervalMillis 5000 give a first run about 1 s after this call,
        // then each next run 5 s after the previous one returns, because the repost follows
        // task.run().
        postDelayed(ApmUtils.createTask(task.getName(), new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "88a2e6ae01dd78d7120e3a47ff529421") != null) {
                    return;
                }
                boolean canceled;
                synchronized (canceledTasks) {
                    canceled = canceledTasks.get(task.hashCode());
                }
                if (isLogEnabled()) {
                    logInfo("scheduleWithFixedDelay run, canceled? " + canceled + ", " + ApmUtils.getTaskInfo(task));
                }
                // A cancel from removeTask ends the chain here: the wrapper returns without
                // reposting itself.
                if (canceled) {
                    return;
                }
                task.run();
                logInfo("scheduleWithFixedDelay run");
                if (handler != null) {
                    handler.postDelayed(this, intervalMillis);
                }
            }
        }), delay);
    }

    /**
     * Holds a task and its requested delay until flushPendingTasks posts it.
     */
    public static class PendingTask {

        public PendingTask(TaskRunnable task, long delayMillis) {
            this.task = task;
            this.delayMillis = delayMillis;
        }

        TaskRunnable task;
        long delayMillis;
    }
}
