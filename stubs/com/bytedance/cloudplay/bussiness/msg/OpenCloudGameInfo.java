// Stand-in for the cloud-game message SDK's launch info of a cloud game session, parsed from the
// "cloud_game_open_info" JSON the cloud side hands over.
package com.bytedance.cloudplay.bussiness.msg;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenCloudGameInfo {
    private final JSONObject raw;

    private OpenCloudGameInfo(JSONObject raw) {
        this.raw = raw;
    }

    public static OpenCloudGameInfo parse(String json) throws JSONException {
        return new OpenCloudGameInfo(new JSONObject(json));
    }

    public String get(String key) {
        return raw.optString(key, null);
    }
}
