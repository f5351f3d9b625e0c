package gsdk.impl.main;

/**
 * Runs the device-data collectors' background work.
 */
public interface TaskExecutor {
    void execute(Runnable command);
}
