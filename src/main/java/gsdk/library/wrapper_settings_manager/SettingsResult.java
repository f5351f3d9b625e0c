package gsdk.library.wrapper_settings_manager;

import org.json.JSONObject;

/** What a settings request returned. */
public class SettingsResult {
    public boolean success;
    public SettingsModel settings;
    public JSONObject vidInfo;
}
