package gsdk.library.wrapper_apm;

/** Runs the APM's named tasks, now, later or repeatedly. */
public interface TaskScheduler {
    void post(TaskRunnable task);

    void postDelayed(TaskRunnable task, long delayMillis);

    void removeTask(TaskRunnable task);

    boolean hasTask(TaskRunnable task);

    void scheduleWithFixedDelay(TaskRunnable task, long delay, long intervalMillis);

    void clearAndQuit();

    void setLogger(ApmLogger2 logger);
}
