/*
 * Persists lists of AppInfo records in a named private SharedPreferences file, each list stored
 * under one key as a single JSON object whose member names are the records' mAdId values. Both
 * methods first hand the call to the PatchProxy hook and return early if it answers; otherwise
 * load rebuilds a list from the stored JSON and save overwrites it.
 */
package com.ss.android.downloadlib.addownload.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.addownload.model.AppInfo;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AdDownloadDialogSpHelper {

    /**
     * Load and save must be given the same key to address one stored string.
     */
    static final String KEY_UNINSTALLED_LIST = "key_uninstalled_list";
    static final String KEY_INSTALLED_LIST = "key_installed_list";
    public static ChangeQuickRedirect changeQuickRedirect;

    AdDownloadDialogSpHelper() { }

    CopyOnWriteArrayList<AppInfo> loadInfoFromSp(String spName, String listKey) {
        // Hot-patch hook: a patch may replace this method's result
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spName, listKey}, this, changeQuickRedirect, false,
                "ab9b3d98c91f77b9dc5598c5e2088240");
        if (result != null) {
            return (CopyOnWriteArrayList) result.result;
        }
        // Returned even on a parse error or when nothing is stored, so callers get an empty list,
        // not null.
        CopyOnWriteArrayList<AppInfo> appInfoList = new CopyOnWriteArrayList<>();
        try {
            SharedPreferences sharedPreferences = GlobalInfo.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
            String listString = sharedPreferences.getString(listKey, "");
            if (!TextUtils.isEmpty(listString)) {
                JSONObject listJson = new JSONObject(listString);
                Iterator<String> iterator = listJson.keys();
                while (iterator.hasNext()) {
                    // Members for which fromJson returns null are skipped.
                    AppInfo appInfo = AppInfo.fromJson(listJson.optJSONObject(iterator.next()));
                    if (appInfo != null) {
                        appInfoList.add(appInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfoList;
    }


    void saveInfoToSp(String spName, String listKey, CopyOnWriteArrayList<AppInfo> appInfoList) {
        // Hot-patch hook: a patch may take over this method
        if (PatchProxy.proxy(new Object[]{spName, listKey, appInfoList}, this, changeQuickRedirect, false,
                "84c9124880050c607db381e0c0878eef") != null) {
            return;
        }
        // A null or empty list leaves the previously stored value in place rather than clearing
        // it.
        if (appInfoList == null || appInfoList.isEmpty()) {
            return;
        }
        JSONObject listJson = new JSONObject();
        try {
            for (AppInfo appInfo : appInfoList) {
                if (appInfo != null) {
                    // Records sharing an mAdId map to one JSON member, so the later one wins; if a
                    // put throws, the loop stops but members added before it are still saved.
                    listJson.put(String.valueOf(appInfo.mAdId), appInfo.toJSon());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences sharedPreferences = GlobalInfo.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Replaces the whole stored list under this key; apply commits asynchronously.
        sharedPreferences.edit().putString(listKey, listJson.toString()).apply();
    }
}
