/*
 * Pairs a settings JSONObject with a long timestamp; both are set once in the constructor with no
 * setters, and getJson hands back the held object itself, so changes made to it show through the
 * snapshot.
 */
package gsdk.library.wrapper_settings_manager;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * 配置快照，保存配置的JSON表示及其时间戳。
 */
public class SettingsSnapshot {

    public static ChangeQuickRedirect changeQuickRedirect;

    private JSONObject json;
    private long timestamp;

    public SettingsSnapshot(JSONObject json, long timestamp) {
        this.json = json;
        this.timestamp = timestamp;
    }

    public JSONObject getJson() {
        return json;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
