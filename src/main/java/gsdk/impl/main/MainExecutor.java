/*
 * Runs tasks on the Android main thread for pool types 3 and 4. Type 3 posts each task through a
 * main-looper Handler; type 4 registers it as a one-shot idle handler on the main message queue.
 * Both wrap the task in TimedRunnable, which times it and reports runs longer than 50 ms.
 * createExecutor builds instances and rejects other types.
 */
package gsdk.impl.main;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import timber.log.Timber;

/**
 * 主线程执行器, 基于Handler实现, 支持task执行耗时检测
 */
public class MainExecutor implements Executor {
    public static ChangeQuickRedirect patchRedirect;

    // 主线程耗时任务判定阈值ms
    private static final long SLOW_TASK_THRESHOLD_MS = 50L;
    private final int poolType;
    private final Handler mainHandler;
    /**
     * Main MessageQueue found by reflection and cached; used only below API 23 when execute runs
     * off the main thread.
     */
    private volatile MessageQueue mainQueue = null;
    private final SchedulerErrorReporter reporter = new SchedulerErrorReporter();

    public MainExecutor(final int type) {
        this.poolType = type;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(final Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, patchRedirect, false, "18b87c6e0e3f359a99253d8be7fcd032") != null) {
            return;
        }
        if (poolType == 3) {
            mainHandler.post(new TimedRunnable(task, poolType));
        } else if (poolType == 4) {
            // Looper.getQueue exists from API 23 (M); older devices need another way to reach the
            // main queue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mainHandler.getLooper().getQueue().addIdleHandler(new IdleTask(task, poolType));
            } else {
                // On the main thread its own queue is the main queue, so no reflection is needed.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Looper.myQueue().addIdleHandler(new IdleTask(task, poolType));
                } else {
                    // Double-checked lazy initialisation on the volatile field. If reflection
                    // fails, mainQueue stays null, the task is not registered and the next call
                    // tries again.
                    if (mainQueue == null) {
                        synchronized (MainExecutor.class) {
                            if (mainQueue == null) {
                                mainQueue = getMainQueue();
                            }
                        }
                    }
                    if (mainQueue != null) {
                        mainQueue.addIdleHandler(new IdleTask(task, poolType));
                    }
                }
            }
        }
    }

    /**
     * Reads Looper's private mQueue field from the main looper; any failure is logged and yields
     * null.
     */
    private MessageQueue getMainQueue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6d9d2c0d7c7618191a322045cfa33f07");
        if (result != null) {
            return (MessageQueue) result.result;
        }
        try {
            Field field = Class.forName("android.os.Looper")
                    .getDeclaredField("mQueue");
            field.setAccessible(true);
            return (MessageQueue) field.get(mainHandler.getLooper());
        } catch (Throwable t) {
            Timber.tag(SchedulerConstants.TAG)
                    .e("reflect get main queue failed, %s", t.getMessage());
        }
        return null;
    }

    static Executor createExecutor(final int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, patchRedirect, true, "6927cdcda51c0ba4b68707ffddfa2a16");
        if (result != null) {
            return (Executor) result.result;
        }
        // Only the two main-thread types are accepted, the same two that DynamicThreadPool.create
        // refuses.
        if (3 == type || 4 == type) {
            return new MainExecutor(type);
        }
        throw new UnsupportedOperationException("can not create MainExecutor for type " + type);
    }

    public static class TimedRunnable implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        private final Runnable task;
        private final int poolType;

        public TimedRunnable(final Runnable task, final int poolType) {
            this.task = task;
            this.poolType = poolType;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "53063276956e37bbc585bee3edc33fb9") != null) {
                return;
            }
            // Time is checked only after a normal return; a task that throws leaves before the
            // check and is never reported as slow. Example: a 60 ms task triggers a TYPE_SLOW_TASK
            // report with its toString and pool type.
            final long start = SystemClock.uptimeMillis();
            if (task != null) {
                task.run();
                if (SystemClock.uptimeMillis() - start > SLOW_TASK_THRESHOLD_MS /* 耗时过长则上报 */) {
                    ExecutorHub.lock.reportError(
                            SchedulerErrorReporter.TYPE_SLOW_TASK, // 错误类型
                            task.toString(),                       // 提交的Task
                            poolType);                             // 线程池类型
                }
            }
        }
    }

    public static class IdleTask implements MessageQueue.IdleHandler {
        public static ChangeQuickRedirect patchRedirect;
        private final TimedRunnable wrappedTask;

        public IdleTask(final Runnable task, final int poolType) {
            wrappedTask = new TimedRunnable(task, poolType);
        }

        @Override
        public boolean queueIdle() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "29fb9b83f416b8d7c1732308c1deed12");
            if (result != null) {
                return (Boolean) result.result;
            }
            if (wrappedTask != null) {
                wrappedTask.run();
            }
            // Returning false removes this handler after its first call, so each submitted task
            // runs once when the main thread next goes idle.
            return false;
        }
    }
}
