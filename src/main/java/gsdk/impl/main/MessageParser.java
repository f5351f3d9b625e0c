package gsdk.impl.main;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a command, {"command_id": "...", "type": "...", "params": {...}, "send_time": ms}.
 */
public final class MessageParser {

    private MessageParser() {
    }

    /** Null when the text names no command type. */
    public static CloudMessage parse(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject json = new JSONObject(content);
        String type = json.optString("type");
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return new CloudMessage(json.optString("command_id"), type, json.optJSONObject("params"), json.optLong("send_time"));
    }
}
