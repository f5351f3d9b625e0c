package gsdk.library.wrapper_settings_manager;

import org.json.JSONObject;

/** One settings answer: the settings object and the server's context info that came with it. */
public class SettingsModel {
    private final JSONObject settingsJson;
    private final JSONObject ctxInfo;

    public SettingsModel(JSONObject settingsJson, JSONObject ctxInfo) {
        this.settingsJson = settingsJson;
        this.ctxInfo = ctxInfo;
    }

    public JSONObject getSettingsJson() {
        return settingsJson;
    }

    public JSONObject getCtxInfo() {
        return ctxInfo;
    }

    /** Tells one settings answer from another: the text of its settings. */
    public String getVersion() {
        return settingsJson == null ? "" : Integer.toHexString(settingsJson.toString().hashCode());
    }
}
