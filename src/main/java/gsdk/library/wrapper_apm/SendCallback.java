package gsdk.library.wrapper_apm;

import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the main looper's slow messages ("evil methods"): each message that ran at least the
 * threshold is kept with the scene it ran in, and flush reports those kept as one log.
 */
public class SendCallback extends LooperDispatchListener {
    private static volatile long evilThresholdMs = 1000L;
    private static volatile boolean enabled;
    private static final int MAX_KEPT = 100;
    private static final int MAX_KEPT_LIMITED = 20;

    private volatile boolean limitDepth;
    private final boolean launch;
    private final List<JSONObject> kept = new ArrayList<>();
    private long dispatchStart;

    public SendCallback(boolean limitDepth, boolean launch) {
        this.limitDepth = limitDepth;
        this.launch = launch;
    }

    public static void setEvilThresholdMs(long thresholdMs) {
        evilThresholdMs = thresholdMs;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** Limited, at most 20 slow messages wait for flush, else 100 (the oldest go first). */
    public void setLimitDepth(boolean value) {
        limitDepth = value;
    }

    public void start() {
        TraceDispatcher.addListener(this);
    }

    @Override
    protected void onDispatchStart(String msg) {
        dispatchStart = SystemClock.uptimeMillis();
    }

    @Override
    protected void onDispatchEnd(String msg) {
        long cost = SystemClock.uptimeMillis() - dispatchStart;
        if (!enabled || cost < evilThresholdMs) {
            return;
        }
        try {
            JSONObject evil = new JSONObject().put("msg", msg).put("cost", cost)
                    .put("scene", SceneRecorder.getScene()).put("launch", launch)
                    .put("stack", MethodTraceManager.getInstance().mainThreadStack());
            synchronized (kept) {
                kept.add(evil);
                while (kept.size() > (limitDepth ? MAX_KEPT_LIMITED : MAX_KEPT)) {
                    kept.remove(0);
                }
            }
        } catch (JSONException ignored) {
            // keys are never null
        }
    }

    /** Reports the slow messages kept so far as one "evil_method" log. */
    public void flush() {
        JSONArray methods;
        synchronized (kept) {
            if (kept.isEmpty()) {
                return;
            }
            methods = new JSONArray(kept);
            kept.clear();
        }
        try {
            ApmEventReporter.reportEvent("evil_method", new JSONObject().put("threshold", evilThresholdMs)
                    .put("methods", methods));
        } catch (JSONException ignored) {
            // keys are never null
        }
    }
}
