package gsdk.library.wrapper_apm;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A kind of log a LogQueue sends, registered under its name: where its logs go and how they are
 * retried and throttled. send posts the bytes; a send worked when the server answers
 * "message": "success".
 */
public abstract class LogType {
    private volatile long lastSendTime;
    private volatile String savedUrl;

    public abstract String getName();

    public abstract UploadConfig getUploadConfig();

    /** Null when the type is not throttled. */
    public ThrottleConfig getThrottleConfig() {
        return null;
    }

    public boolean send(String url, byte[] data) {
        try {
            String answer = ApmAgent.post(url, data, "application/json; charset=utf-8");
            return LogSender.KEY_SUCCESS.equals(new JSONObject(answer).optString(LogSender.KEY_MESSAGE));
        } catch (Exception e) {
            LogQueue.logDebugTagged(LogQueue.TAG, "send to " + url + " failed: " + e);
            return false;
        }
    }

    /** Called after each attempt with the log's bytes. */
    public void onSendResult(byte[] data, boolean success) {
        LogQueue.logDebug(getName() + " sent " + (data == null ? 0 : new String(data, StandardCharsets.UTF_8).length())
                + " chars: " + success);
    }

    long getLastSendTime() {
        return lastSendTime;
    }

    void setLastSendTime(long time) {
        lastSendTime = time;
    }

    String getSavedUrl() {
        return savedUrl;
    }

    void setSavedUrl(String url) {
        savedUrl = url;
    }

    /** Where a type's logs go and how long they are kept. */
    public interface UploadConfig {
        /** The URLs to try in turn. */
        List<String> getUrls();

        /** A URL that is always used when set (not empty). */
        String getFixedUrl();

        /** Failed sends after which a log is dropped; 0 or less for no limit. */
        int getMaxRetryCount();

        /** How long (ms) a log is kept; 0 or less for no limit. */
        long getRetentionTime();

        /** Wait (ms) after a failed send, times the failures so far. */
        long getRetryInterval();
    }

    /** A server's throttling of a type. */
    public interface ThrottleConfig {
        /** Logs are dropped (counted as sent) while true. */
        boolean shouldDrop();

        /** Least time (ms) between two sends. */
        long getMinInterval();

        /** Go on to the next URL of the list. */
        boolean shouldSwitchUrl();
    }
}
