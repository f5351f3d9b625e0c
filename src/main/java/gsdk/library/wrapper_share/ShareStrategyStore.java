package gsdk.library.wrapper_share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The share strategy fetched at init (token regex and the channel list of each panel), kept in
 * shared preferences so it survives restarts.
 */
public final class ShareStrategyStore {
    private static final ShareStrategyStore INSTANCE = new ShareStrategyStore();
    private static final String SP_NAME = "share_sdk_strategy";

    private ShareStrategyStore() {
    }

    public static ShareStrategyStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        SharedPreferences sp = ShareConfigManager.getInstance().getSharedPreferences(SP_NAME);
        if (sp != null) {
            return sp;
        }
        Context context = ShareEventManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void setTokenRegex(String regex) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString("token_regex", regex).apply();
        }
    }

    public String getTokenRegex() {
        SharedPreferences sp = prefs();
        return sp == null ? null : sp.getString("token_regex", null);
    }

    public void setPanelList(String panelListJson) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString("panel_list", panelListJson).apply();
        }
    }

    /** The channel list (JSON array text) stored for a panel id, or null. */
    public String getPanelChannels(String panelId) {
        SharedPreferences sp = prefs();
        String json = sp == null ? null : sp.getString("panel_list", null);
        if (TextUtils.isEmpty(json) || panelId == null) {
            return null;
        }
        try {
            JSONArray panels = new JSONArray(json);
            for (int i = 0; i < panels.length(); i++) {
                JSONObject panel = panels.optJSONObject(i);
                if (panel != null && panelId.equals(panel.optString("panel_id"))) {
                    JSONArray channels = panel.optJSONArray("channel_list");
                    return channels == null ? null : channels.toString();
                }
            }
        } catch (Exception e) {
            ShareLogcat.e(e.toString());
        }
        return null;
    }
}
