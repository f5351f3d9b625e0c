package gsdk.library.wrapper_apm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The APM's pool: named tasks on a few daemon threads; errors go to the error handler. */
class DefaultExecutorManager implements ExecutorManager {
    private final ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(2, r -> {
        Thread t = new Thread(r, "apm_pool");
        t.setDaemon(true);
        return t;
    });
    private final Map<TaskRunnable, Future<?>> tasks = new ConcurrentHashMap<>();
    private volatile ExecutorService executor = pool;
    private volatile ErrorHandler errorHandler;
    private volatile ApmLogger2 logger;

    private Runnable guarded(TaskRunnable task) {
        return () -> {
            try {
                task.run();
            } catch (Throwable t) {
                reportError(t, "APM_INNER_ERROR_" + task.getName());
            }
        };
    }

    @Override
    public void post(TaskRunnable task) {
        FutureTask<Void> f = new FutureTask<Void>(guarded(task), null) {
            @Override
            protected void done() {
                tasks.remove(task, this);
            }
        };
        tasks.put(task, f);
        try {
            executor.execute(f);
        } catch (RuntimeException e) {
            tasks.remove(task, f);
            throw e;
        }
    }

    @Override
    public void postDelayed(TaskRunnable task, long delayMillis) {
        tasks.put(task, pool.schedule(guarded(task), delayMillis, TimeUnit.MILLISECONDS));
    }

    @Override
    public void removeTask(TaskRunnable task) {
        Future<?> f = tasks.remove(task);
        if (f != null) {
            f.cancel(false);
        }
    }

    @Override
    public boolean hasTask(TaskRunnable task) {
        Future<?> f = tasks.get(task);
        return f != null && !f.isDone();
    }

    @Override
    public void scheduleWithFixedDelay(TaskRunnable task, long delay, long intervalMillis) {
        tasks.put(task, pool.scheduleWithFixedDelay(guarded(task), delay, intervalMillis, TimeUnit.MILLISECONDS));
    }

    @Override
    public void clearAndQuit() {
        pool.shutdownNow();
        tasks.clear();
    }

    @Override
    public void setLogger(ApmLogger2 logger) {
        this.logger = logger;
    }

    @Override
    public ApmLogger2 getLogger() {
        return logger;
    }

    @Override
    public long getDelayMillis(PoolType type) {
        return 0;
    }

    @Override
    public void setPoolSize(PoolType type, int newPoolSize) {
        pool.setCorePoolSize(Math.max(1, newPoolSize));
    }

    @Override
    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void reportError(Throwable catchThrowable, String sceneTag) {
        ErrorHandler handler = errorHandler;
        if (handler != null) {
            handler.onError(catchThrowable, sceneTag);
        }
        ApmUtils.logError(logger, "apm_pool", sceneTag + ": " + catchThrowable);
    }

    @Override
    public void setExecutor(ExecutorService executorService) {
        executor = executorService == null ? pool : executorService;
    }

    @Override
    public ExecutorService getExecutor() {
        return executor;
    }
}
