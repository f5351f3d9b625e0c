package gsdk.impl.main;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

/**
 * Runs the collector at most once a period: each tick that finds the period over posts one run to
 * the handler, which hands it to the background executor.
 */
public class PeriodicTask {
    private final Context context;
    private final long periodMs;
    private final Handler handler;
    private final DeviceInfoCollector collector;
    private long lastRun = -1;

    public PeriodicTask(Context context, long periodMs, Handler handler, DeviceInfoCollector collector) {
        this.context = context;
        this.periodMs = periodMs;
        this.handler = handler;
        this.collector = collector;
    }

    public void tick() {
        long now = SystemClock.elapsedRealtime();
        if (lastRun >= 0 && now - lastRun < periodMs) {
            return;
        }
        lastRun = now;
        Runnable run = () -> collector.collect(context);
        handler.sendMessage(handler.obtainMessage(DeviceInfoManager.MSG_POST_RUNNABLE, run));
    }
}
