package gsdk.library.wrapper_apm;

import android.os.Process;

/** The APM's shared task thread and its task helpers. */
public final class ApmUtils {
    private static volatile ApmHandlerThread thread;
    private static volatile ExecutorManager executorManager;

    private ApmUtils() {
    }

    /** The APM's task thread, started on first use. */
    public static TaskScheduler getInstance() {
        return handlerThread();
    }

    static ApmHandlerThread handlerThread() {
        if (thread == null) {
            synchronized (ApmUtils.class) {
                if (thread == null) {
                    ApmHandlerThread t = new ApmHandlerThread("apm_handler", Process.THREAD_PRIORITY_BACKGROUND);
                    t.start();
                    thread = t;
                }
            }
        }
        return thread;
    }

    /** The pool the APM runs its blocking work (uploads, file reads) on. */
    public static ExecutorManager getExecutorManager() {
        if (executorManager == null) {
            synchronized (ApmUtils.class) {
                if (executorManager == null) {
                    executorManager = new DefaultExecutorManager();
                }
            }
        }
        return executorManager;
    }

    public static ExecutorManager getScheduler() {
        return getExecutorManager();
    }

    /** A task named for the logs, run in the light-weight pool. */
    public static TaskRunnable wrapTask(final String name, final Runnable runnable) {
        return createTask(name, runnable);
    }

    public static TaskRunnable createTask(final String name, final Runnable runnable) {
        return new TaskRunnable() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public PoolType getPoolType() {
                return PoolType.LIGHT_WEIGHT;
            }

            @Override
            public void run() {
                runnable.run();
            }
        };
    }

    public static String getTaskInfo(TaskRunnable task) {
        return task == null ? "null" : task.getName() + "@" + task.getPoolType();
    }

    public static void logInfo(ApmLogger2 logger, String tag, String msg) {
        if (logger != null && logger.isEnabled()) {
            logger.logInfo(tag, msg);
        }
    }

    public static void logError(ApmLogger2 logger, String tag, String msg) {
        if (logger != null) {
            logger.logError(tag, msg);
        }
    }
}
