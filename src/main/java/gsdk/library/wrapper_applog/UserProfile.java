/*
 * Sends user-profile edits (set, setOnce, delete, synchronize) as JSON POST bodies built from
 * device info that AppLog hands to a SendTask. Each public call passes
 * AppLog.executeWithDeviceInfo a task whose execute method validates the input and builds the
 * endpoint from the base url, app id, device id and operation name. It then wraps the body and a
 * RetryingCallback into a ProfileRequest. All requests, and any delayed retries, run on one lazily
 * started worker thread shared through post and postDelayed. A skipped task or invalid input
 * reports STATUS_FAILED to the caller's callback when one is given.
 */
package gsdk.library.wrapper_applog;

import android.content.Context;
import android.text.TextUtils;

import gsdk.library.wrapper_sdk_monitor.WorkerHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
    /**
     * Filled with app id, device id and operation, then appended to the base url; e.g. app 7,
     * device 42 and set give /service/2/userprofile/app/7/device/42/set.
     */
    private static final String PROFILE_PATH_FORMAT = "/service/2/userprofile/app/%s/device/%s/%s";
    private static final String OP_SET = "set";
    private static final String OP_SET_ONCE = "setOnce";
    private static final String OP_DELETE = "delete";
    private static final String OP_SYNCHRONIZE = "synchronize";
    /**
     * Only these keys are copied from AppLog's cached profile into each request header.
     */
    private static final String[] HEADER_KEYS = new String[] {
            "aid",
            "region",
            "os",
            "package",
            "app_version",
            "sdk_version"
    };

    public static void delete(final String key, final ResultCallback callback) {
        AppLog.executeWithDeviceInfo(new SendTask() {

            @Override
            public void onSkipped() {
                if (callback != null) {
                    callback.onResult(ResultCallback.STATUS_FAILED);
                }
            }

            @Override
            public void execute(String appId, Context context, String did, String url) {
                // An empty or null key is handled like a skip, reporting STATUS_FAILED without
                // building a request.
                if (TextUtils.isEmpty(key)) {
                    onSkipped();
                    return;
                }
                final String postUrl = url + String.format(PROFILE_PATH_FORMAT, appId, did, OP_DELETE);
                // Delete sends the key with an empty-string value, because buildPayload replaces
                // the null value with "".
                final String data = buildPayload(key, null);
                // Queued on the shared worker thread; passing true allows one delayed retry after
                // a non-OK result.
                post(new ProfileRequest(postUrl, appId, data, new RetryingCallback(true, callback), context));
            }
        });
    }

    public static void set(final String key, final Object value, final ResultCallback callback) {
        AppLog.executeWithDeviceInfo(new SendTask() {

            @Override
            public void onSkipped() {
                if (callback != null) {
                    callback.onResult(ResultCallback.STATUS_FAILED);
                }
            }

            @Override
            public void execute(String appId, Context context, String did, String url) {
                if (TextUtils.isEmpty(key)) {
                    onSkipped();
                    return;
                }
                final String postUrl = url + String.format(PROFILE_PATH_FORMAT, appId, did, OP_SET);
                final String data = buildPayload(key, value);
                post(new ProfileRequest(postUrl, appId, data, new RetryingCallback(true, callback), context));
            }
        });
    }

    /**
     * The list is wrapped in a JSONArray so it is sent as one array value; a null list ends up
     * sent as an empty string.
     */
    public static void set(String key, List<Object> values, ResultCallback callback) {
        set(key, values == null ? null : (Object) new JSONArray(values), callback);
    }

    public static void setOnce(final String key, final Object value, final ResultCallback callback) {
        AppLog.executeWithDeviceInfo(new SendTask() {

            @Override
            public void onSkipped() {
                if (callback != null) {
                    callback.onResult(ResultCallback.STATUS_FAILED);
                }
            }

            @Override
            public void execute(String appId, Context context, String did, String url) {
                if (TextUtils.isEmpty(key)) {
                    onSkipped();
                    return;
                }
                final String postUrl = url + String.format(PROFILE_PATH_FORMAT, appId, did, OP_SET_ONCE);
                final String data = buildPayload(key, value);
                post(new ProfileRequest(postUrl, appId, data, new RetryingCallback(true, callback), context));
            }
        });
    }

    public static void setOnce(String key, List<Object> values, ResultCallback callback) {
        setOnce(key, values == null ? null : (Object) new JSONArray(values), callback);
    }

    /**
     * Package-visible form lets callers turn the single retry off; the public overload always
     * passes true.
     */
    static void syncProfile(final JSONObject profile, final boolean retryOnFailure, final ResultCallback callback) {
        AppLog.executeWithDeviceInfo(new SendTask() {

            @Override
            public void onSkipped() {
                if (callback != null) {
                    callback.onResult(ResultCallback.STATUS_FAILED);
                }
            }

            @Override
            public void execute(String appId, Context context, String did, String url) {
                // A null or empty profile object reports STATUS_FAILED without sending.
                if (profile == null || profile.length() == 0) {
                    onSkipped();
                    return;
                }
                final String postUrl = url + String.format(PROFILE_PATH_FORMAT, appId, did, OP_SYNCHRONIZE);
                final String data = buildRequestBody(profile);
                post(new ProfileRequest(postUrl, appId, data, new RetryingCallback(retryOnFailure, callback), context));
            }
        });
    }

    public static void syncProfile(JSONObject profile, ResultCallback callback) {
        syncProfile(profile, true, callback);
    }

    /**
     * Wraps one key/value pair as the profile object; returns null if JSONObject.put rejects the
     * value, e.g. a NaN double.
     */
    private static String buildPayload(String key, Object value) {
        try {
            JSONObject payload = new JSONObject();
            payload.put(key, value == null ? "" : value);
            return buildRequestBody(payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Produces {"header": ..., "profile": ...}; if a put throws, the body is still serialized with
     * whichever fields were already added.
     */
    private static String buildRequestBody(JSONObject profile) {
        JSONObject body = new JSONObject();
        try {
            JSONObject header = buildHeader();
            body.put("header", header);
            body.put("profile", profile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    private static JSONObject buildHeader() {
        JSONObject baseHeader = AppLog.getCachedProfile();
        try {
            // Copies only the HEADER_KEYS entries from the cached profile; on JSONException an
            // empty header is used instead.
            return new JSONObject(baseHeader, HEADER_KEYS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * RetryingCallback treats every status other than STATUS_OK, including PENDING and RETRY, as a
     * failure.
     */
    public interface ResultCallback {
        int STATUS_OK = 0;
        int STATUS_PENDING = 1;
        int STATUS_RETRY = 2;
        int STATUS_FAILED = 3;

        void onResult(int status);

        void onFailure();
    }

    public interface SendTask {
        void onSkipped();

        void execute(String appKey, Context context, String did, String url);
    }

    /**
     * Wraps the caller's callback. With retryOnFailure set, the first failed result is held back and
     * the next one is passed through.
     */
    public static class RetryingCallback implements ResultCallback {
        /**
         * With retryOnFailure, the first non-OK result triggers a retry and the second one is
         * forwarded.
         */
        private static final int MAX_RETRIES = 1;
        private int retryCount = 0;
        private final boolean retryOnFailure;
        private ResultCallback callback;
        private Runnable retryAction;
        private static final long RETRY_DELAY_MS = 60_000L;

        private RetryingCallback(boolean retryOnFailure, ResultCallback callback) {
            this.callback = callback;
            this.retryOnFailure = retryOnFailure;
        }

        /**
         * A retry is scheduled only if this action is set before the first non-OK result;
         * otherwise that result is still absorbed.
         */
        public void setRetryAction(Runnable retryAction) {
            this.retryAction = retryAction;
        }

        private void scheduleRetry() {
            if (retryAction != null) {
                // Runs the retry action on the shared worker thread one minute later.
                postDelayed(retryAction, RETRY_DELAY_MS);
            }
        }

        // Reschedules a failed request once before passing the result on.
        @Override
        public void onResult(int result) {
            // Example: status 3 with retryCount 0 schedules a retry and returns; a later status 3
            // finds retryCount 1, not below MAX_RETRIES, and reaches the caller. STATUS_OK always
            // passes straight through.
            if (result != STATUS_OK && retryOnFailure && retryCount < MAX_RETRIES) {
                scheduleRetry();
                retryCount++;
                return;
            }
            if (callback != null) {
                callback.onResult(result);
            }
        }

        @Override
        public void onFailure() {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Volatile so the unsynchronized null test in ensureThread sees an instance assigned by
     * another thread.
     */
    private static volatile WorkerHandler workerThread;

    public static void post(Runnable task) {
        ensureThread();
        workerThread.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        ensureThread();
        workerThread.postDelayed(task, delayMs);
    }

    /**
     * Double-checked locking on the class creates and starts the handler thread at most once;
     * later calls reuse it.
     */
    private static void ensureThread() {
        if (workerThread == null) {
            synchronized (UserProfile.class) {
                if (workerThread == null) {
                    workerThread = new WorkerHandler("user_profile_thread");
                    workerThread.start();
                }
            }
        }
    }
}
