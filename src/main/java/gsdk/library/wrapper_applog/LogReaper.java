package gsdk.library.wrapper_applog;

import android.content.Context;

import gsdk.library.wrapper_device_register.CallbackRegistry;
import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.NetworkClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The log's sender: ends the sessions AppLog hands over and sends, under the common header, each
 * session's launch and terminate with the events and misc logs in the log database to the log servers,
 * on each session change and every batch interval. The server's answer may name events to drop.
 */
public class LogReaper extends Thread {
    private static final String TAG = "LogReaper";
    private static final int BATCH_LIMIT = 200;
    private final ClientCallback db;
    private final LinkedList<LogItem> queue;
    private final AtomicBoolean stopped;
    private final ConcurrentHashMap<String, String> blackEventV1;
    private final ConcurrentHashMap<String, String> blackEventV3;
    private volatile JSONObject header;
    private volatile JSONObject timeSync;
    private volatile long batchInterval = 60000L;
    private volatile int sendLaunchTimely = 1;

    public LogReaper(Context context, JSONObject header, LinkedList<LogItem> queue, AtomicBoolean stopped,
                     List<AppLog.SessionCallback> sessionCallbacks, AccountDelegate lastSession,
                     ConcurrentHashMap<String, String> blackEventV1, ConcurrentHashMap<String, String> blackEventV3) {
        super("LogReaper");
        db = ClientCallback.getInstance(context);
        this.header = header;
        this.queue = queue;
        this.stopped = stopped;
        this.blackEventV1 = blackEventV1;
        this.blackEventV3 = blackEventV3;
    }

    public void updateHeader(JSONObject header) {
        this.header = header;
    }

    /** The header changed in AppLog: take its current profile. */
    public void onHeaderChanged() {
        JSONObject profile = AppLog.getCachedProfile();
        if (profile != null) {
            header = profile;
        }
    }

    public void setTimeSync(JSONObject timeSync) {
        this.timeSync = timeSync;
    }

    public void setBatchInterval(long batchInterval) {
        this.batchInterval = batchInterval;
    }

    /** 1: a new session's launch goes at once; otherwise with the next batch. */
    public void setSendLaunchTimely(int sendLaunchTimely) {
        this.sendLaunchTimely = sendLaunchTimely;
    }

    @Override
    public void run() {
        while (!stopped.get()) {
            LogItem item;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    try {
                        queue.wait(Math.max(1000L, batchInterval));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                item = queue.poll();
            }
            if (stopped.get()) {
                break;
            }
            if (item instanceof ShareType) {
                AccountDelegate ended = ((ShareType) item).lastSession;
                if (ended != null) {
                    db.endSession(ended.id, ended.lastActiveTime);
                } else if (sendLaunchTimely != 1) {
                    continue;
                }
            }
            send();
        }
    }

    /** Sends what the database holds now; false when it could not be sent (it stays for the next try). */
    public synchronized boolean send() {
        JSONObject h = header;
        if (h == null || CallbackRegistry.isBadDeviceId(h.optString("device_id", null))) {
            return false;
        }
        ClientCallback.Batch batch;
        JSONObject body = new JSONObject();
        try {
            batch = db.readBatch(BATCH_LIMIT);
            if (batch.isEmpty()) {
                return true;
            }
            body.put("magic_tag", "ss_app_log");
            body.put("header", h);
            body.put("launch", batch.launch);
            body.put("terminate", batch.terminate);
            body.put("event", batch.event);
            body.put("event_v3", batch.eventV3);
            body.put("log_data", batch.logData);
            if (timeSync != null) {
                body.put("time_sync", timeSync);
            }
            body.put("_gen_time", System.currentTimeMillis());
        } catch (Exception e) {
            Logger.w(TAG, "batch not built: " + e);
            return false;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        for (String url : AppLog.getUrlList()) {
            try {
                String response = NetworkClient.getDefault().post(CallbackRegistry.addCommonParams(url, true), bytes,
                        true, "application/json; charset=utf-8", false);
                JSONObject answer = new JSONObject(response);
                if ("ss_app_log".equals(answer.optString("magic_tag")) && "success".equals(answer.optString("message"))) {
                    db.markSent(batch);
                    takeBlacklist(answer.optJSONObject("blacklist"));
                    AppLog.dispatchIds(batch.eventIds);
                    AppLog.dispatchTerminate(batch.terminateUuids);
                    return true;
                }
            } catch (Exception e) {
                Logger.w(TAG, "send to " + url + " failed: " + e);
            }
        }
        AppLog.dispatchFlagIds(false, batch.eventIds);
        return false;
    }

    /** The events the server asks not to be sent: "v1" as tag+label (or tag), "v3" as event names. */
    private void takeBlacklist(JSONObject blacklist) {
        if (blacklist == null) {
            return;
        }
        take(blacklist.optJSONArray("v1"), blackEventV1);
        take(blacklist.optJSONArray("v3"), blackEventV3);
    }

    private static void take(JSONArray names, ConcurrentHashMap<String, String> into) {
        if (names == null) {
            return;
        }
        into.clear();
        for (int i = 0; i < names.length(); i++) {
            String name = names.optString(i);
            if (!name.isEmpty()) {
                into.put(name, "blacklist");
            }
        }
    }
}
