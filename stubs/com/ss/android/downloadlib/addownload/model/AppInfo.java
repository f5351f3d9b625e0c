// Stand-in for the ad-download SDK's record of an advertised app (ad id, package name), kept as JSON.
package com.ss.android.downloadlib.addownload.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    public long mAdId;
    public String mPackageName;

    public AppInfo(long adId, String packageName) {
        mAdId = adId;
        mPackageName = packageName;
    }

    /** Null for a missing object or one without an ad id. */
    public static AppInfo fromJson(JSONObject json) {
        if (json == null || !json.has("mAdId")) {
            return null;
        }
        return new AppInfo(json.optLong("mAdId"), json.optString("mPackageName"));
    }

    public JSONObject toJSon() throws JSONException {
        return new JSONObject().put("mAdId", mAdId).put("mPackageName", mPackageName);
    }
}
