/*
 * Buffers monitor events in memory and writes them to EventStore in batches. report wraps a
 * non-null JSON payload in a MonitorEvent with the app id and current time, and enqueue forces a
 * flush once 200 events are pending. After start registers the reporter with AsyncEventManager,
 * each tick tries a non-forced flush, and setPaused stops both reporting and ticks.
 */
package gsdk.library.wrapper_sdk_monitor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

import org.json.JSONObject;

public class EventReporter2 implements TickListener {
    public static ChangeQuickRedirect redirect;
    private final static String TAG = "MonitorManager";

    private static final int MAX_BATCH_SIZE = 200;

    //当前批小于该长度且未超过刷新间隔时 都不会刷入存储
    //当pendingEvents >= MAX_BATCH_SIZE时 刷存储 不管minBatchSize多大
    private final int minBatchSize = 5;

    private final LinkedList<MonitorEvent> pendingEvents = new LinkedList<>();
    private EventStore store;

    private long lastFlushTime = 0;

    /**
     * 120 * 1000 = 120000 ms; once more than this has passed since lastFlushTime, even a batch
     * below minBatchSize is written.
     */
    private final int flushIntervalMs = 120 * 1000;
    private boolean paused = false;
    private String appId;

    public EventReporter2(Context context, String appId) {
        //getInstance the event store
        this.store = EventStore.getInstance(context);
        this.appId = appId;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "49eaaa8d84e6aa9e290bfeef0fae867c") != null) {
            return;
        }
        AsyncEventManager.getInstance().addListener(this);
    }

    public void report(String type, String table, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{type, table, jsonObject}, this, redirect, false, "24f566f7a34988876f2e228f06c6e9d3") != null) {
            return;
        }
        if (paused) return;
        if(jsonObject != null){
            MonitorEvent event = new MonitorEvent(appId, type, table, jsonObject.toString(),System.currentTimeMillis());
            enqueue(event);
        }
    }

    @Override
    public void onTick(long ts) {
        if (PatchProxy.proxy(new Object[]{new Long(ts)}, this, redirect, false, "f28d99049fb51092958f09f6a8a34fc1") != null) {
            return;
        }
        if (paused) return;
        flush(ts, false);
    }

    protected void enqueue(MonitorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, redirect, false, "487a0181055e6600eb8d5852e02a97a0") != null) {
            return;
        }

        // Forcing a flush before adding keeps the buffer near 200 events; the size is read outside
        // the lock, so under concurrent calls it can briefly go past that.
        if (pendingEvents.size() >= MAX_BATCH_SIZE) {
            flush(System.currentTimeMillis(), true);
        }

        synchronized (pendingEvents) {
            pendingEvents.add(event);
        }
    }

    public boolean flush(long ts, boolean force) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(ts), new Byte(force ? (byte) 1 : (byte) 0)}, this, redirect, false, "212123d312efa1ac7f37d9886d05b006");
        if (proxyResult != null)
            return ((Boolean) proxyResult.result).booleanValue();

        final int batchSize = pendingEvents.size();

        if (batchSize <= 0) {
            return false;
        }

        //批数量小于最小批 且在flush间隔内 且不是强制刷
        if (!(force || batchSize >= minBatchSize || ts - lastFlushTime > flushIntervalMs)) {
            // Example: 3 pending, lastFlushTime 0, ts 60000: not forced, 3 < 5, and 60000 is not
            // above 120000, so nothing is written; at ts 130000 the interval test passes.
            return false;
        }

        lastFlushTime = ts;

        LinkedList<MonitorEvent> thisBatch;
        synchronized (pendingEvents) { //for atomicity
            // Copying and clearing under one lock means an event added concurrently lands either
            // in this batch or in the buffer for the next, never both or neither.
            thisBatch = new LinkedList<>(pendingEvents);
            pendingEvents.clear();
        }

        if (CollectionUtils.isEmpty(thisBatch)) {
            return true;
        }
        try {
            // Exceptions from the store are swallowed; the batch is already out of the buffer, so
            // a failed save still returns true and those events are not retried.
            store.saveEvents(appId, thisBatch);
        } catch (Exception e) {
        }
        return true;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "ca162d6a5f595be917cc872613da5990") != null) {
            return;
        }
        synchronized (pendingEvents) { //for atomicity
            pendingEvents.clear();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
