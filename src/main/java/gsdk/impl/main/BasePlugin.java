package gsdk.impl.main;

import android.app.Application;

/**
 * A piece of SDK start-up work with a lifecycle: attach to the application, then start; stop and
 * release undo it.
 */
public abstract class BasePlugin {
    protected Application application;
    private volatile boolean started;

    public abstract String getName();

    public void attach(Application application) {
        this.application = application;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void release() {
        started = false;
        application = null;
    }

    public boolean isStarted() {
        return started;
    }
}
