package gsdk.library.wrapper_apm;

import com.bytedance.apm.core.ActivityLifeObserver;

/**
 * A named collector: start/stop switch it, flush takes a reading now; each reading is dispatched
 * into the record of its network (mobile or Wi-Fi).
 */
public abstract class AbstractCollector implements TrafficListener {
    private final String name;
    private final CollectRecord mobileRecord = new CollectRecord();
    private final CollectRecord wifiRecord = new CollectRecord();
    private volatile boolean running;

    protected AbstractCollector(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isRunning() {
        return running;
    }

    /** Called with true when started or flushed while running, and with false when stopped. */
    protected abstract void onStateChanged(boolean state);

    @Override
    public void start() {
        running = true;
        onStateChanged(true);
    }

    @Override
    public void stop() {
        onStateChanged(false);
        running = false;
    }

    @Override
    public void flush() {
        onStateChanged(running);
    }

    /** The totals gathered for the mobile (true) or the Wi-Fi (false) network. */
    public CollectRecord getRecord(boolean mobile) {
        return mobile ? mobileRecord : wifiRecord;
    }

    protected void recordTraffic(boolean mobile, long bytes) {
        if (bytes <= 0) {
            return;
        }
        dispatch(getRecord(mobile), new TrafficState(mobile, ActivityLifeObserver.getInstance().isForeground(), bytes));
    }
}
