package gsdk.library.wrapper_share;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/**
 * The share library's app-log events (panel shown, channel clicked, share started and succeeded,
 * token and recognize dialogs) and its own log output. Events go through EventReporter to the
 * event config; the common share fields are added from the content.
 */
public final class ShareLogger {
    private static int logLevel = Log.INFO;

    private ShareLogger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void e(String msg) {
        ShareALog.error("share_sdk", msg);
    }

    static void d(String msg) {
        if (logLevel <= Log.DEBUG) {
            ShareALog.debug("share_sdk", msg);
        }
    }

    private static JSONObject params(ShareContent content) {
        JSONObject params = new JSONObject();
        try {
            if (content != null) {
                params.put("channel", ShareChannel.getChannel(content.getContent()));
                params.put("panel_id", content.getPreviewTitle());
                params.put("resource_id", content.getEventId());
                params.put("source", content.getSourceTag());
                params.put("share_type", content.getMode() == null ? null : content.getMode().name());
            }
        } catch (Exception e) {
            e(e.toString());
        }
        return params;
    }

    private static void report(String event, JSONObject params) {
        d(event + " " + params);
        EventReporter.report(event, params);
    }

    public static void logPanelShow(ShareContent content) {
        report("share_panel_show", params(content));
    }

    public static void logSharePanel(ShareContent content, boolean direct) {
        JSONObject params = params(content);
        put(params, "is_direct", direct ? 1 : 0);
        report("share_panel_click", params);
    }

    public static void logShareStart(ShareContent content) {
        report("share_start", params(content));
    }

    public static void logShareSuccess(ShareContent content, JSONObject extra) {
        JSONObject params = params(content);
        if (extra != null) {
            put(params, "extra", extra);
        }
        report("share_to_channel", params);
    }

    public static void logChannelClick(ShareContent content, boolean isChannel) {
        JSONObject params = params(content);
        put(params, "is_channel", isChannel ? 1 : 0);
        report("share_channel_click", params);
    }

    public static void logTextClick(ShareContent content, boolean isChannel, String text) {
        JSONObject params = params(content);
        put(params, "is_channel", isChannel ? 1 : 0);
        put(params, "item_text", text);
        report("share_channel_click", params);
    }

    public static void logEvent(ShareContent content, String popupType) {
        JSONObject params = params(content);
        put(params, "popup_type", popupType);
        report("share_popup_show", params);
    }

    public static void logEvent(ShareContent content, String popupType, String action) {
        JSONObject params = params(content);
        put(params, "popup_type", popupType);
        put(params, "click_result", action);
        report("share_popup_click", params);
    }

    public static void logTokenShow(ShareContent content, String popupType) {
        logEvent(content, popupType);
    }

    public static void logTokenAction(ShareContent content, String popupType, String action) {
        logEvent(content, popupType, action);
    }

    public static void logRecognizeShow(RecognizeParams params) {
        JSONObject json = new JSONObject();
        put(json, "recognize_type", params == null ? null : params.getType());
        report("share_recognize_popup_show", json);
    }

    public static void logRecognizeAction(RecognizeParams params, String action) {
        JSONObject json = new JSONObject();
        put(json, "recognize_type", params == null ? null : params.getType());
        put(json, "click_result", action);
        report("share_recognize_popup_click", json);
    }

    public static void logHiddenRead() {
        ShareEventReporter.reportHiddenRead();
    }

    public static void logQrcodeRead() {
        ShareEventReporter.reportQrcodeRead();
    }

    public static void logFetchResult(boolean success, String type, String reason) {
        JSONObject json = new JSONObject();
        put(json, "type", type);
        put(json, "status", success ? "success" : "fail");
        put(json, "reason", reason);
        report("share_token_fetch", json);
        ShareEventReporter.reportRecognizeRequest(success);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e(e.toString());
        }
    }
}
