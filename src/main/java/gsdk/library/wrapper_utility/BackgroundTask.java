package gsdk.library.wrapper_utility;

/** A task run once on its own background thread. */
public abstract class BackgroundTask extends Thread {
    public BackgroundTask() {
        super("BackgroundTask");
    }

    @Override
    public void run() {
    }

    /** Runs the task on its thread. */
    public void execute() {
        start();
    }
}
