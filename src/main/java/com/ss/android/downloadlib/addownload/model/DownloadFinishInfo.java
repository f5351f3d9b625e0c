/*
 * Holds an ad id and a package name and converts them to and from a JSONObject. toJson writes the
 * keys mAdId and mPackageName, and parseJson reads the same keys back, so the two methods
 * round-trip each other.
 */
package com.ss.android.downloadlib.addownload.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class DownloadFinishInfo {
    private Long mAdId;
    private String mPackageName;
    /**
     * These defaults match what parseJson produces for missing keys: optLong gives 0 and optString
     * gives an empty string.
     */
    public DownloadFinishInfo() {
        mAdId = 0L;
        mPackageName = "";
    }
    public DownloadFinishInfo(Long id , String packageName) {
             mAdId = id;
             mPackageName = packageName;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public JSONObject toJson() {
        // A non-null PatchProxy result replaces the whole method: its value is returned and the
        // body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6021b66750b18a7d8a38ebdcb8c1a60a");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mAdId", mAdId);
            jsonObject.put("mPackageName", mPackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void parseJson(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, "f23c92214dc1e836d6e370e847d7f977") != null) {
            return;
        }
        try {
            // Absent keys overwrite the fields with 0 and an empty string instead of keeping their
            // earlier values.
            mAdId = jsonObject.optLong("mAdId");
            mPackageName = jsonObject.optString("mPackageName");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setAdId(Long adId) {
        this.mAdId = adId;
    }

    public Long getAdId() {
        return mAdId;
    }
}
