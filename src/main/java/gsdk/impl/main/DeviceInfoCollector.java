package gsdk.impl.main;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the stored list of installed apps current: each collection refreshes the whole list, each
 * package broadcast updates its one entry.
 */
public class DeviceInfoCollector {
    static final String KEY_APP_LIST = "app_list";
    static final String KEY_COLLECT_TIME = "app_list_time";

    public void collect(Context context) {
        JSONObject extra = new JSONObject();
        JSONArray apps = AppListUtils.buildAppListArray(context, extra, 0);
        ConfigStore store = new ConfigStore(context);
        store.putString(KEY_APP_LIST, apps.toString());
        store.putLong(KEY_COLLECT_TIME, System.currentTimeMillis());
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Adds, refreshes or removes the package's entry in the stored list. */
    public static void updateAppListForPackage(Context context, String packageName, boolean installed, JSONObject extraInfo) {
        ConfigStore store = new ConfigStore(context);
        JSONArray stored;
        try {
            stored = new JSONArray(store.getString(KEY_APP_LIST, "[]"));
        } catch (JSONException e) {
            stored = new JSONArray();
        }
        JSONArray updated = new JSONArray();
        for (int i = 0; i < stored.length(); i++) {
            JSONObject app = stored.optJSONObject(i);
            if (app != null && !packageName.equals(app.optString(DeviceInfoKeys.KEY_PACKAGE_NAME))) {
                updated.put(app);
            }
        }
        if (installed) {
            JSONObject app = AppListUtils.fillPackageInfo(context, packageName, new JSONObject());
            if (app != null) {
                JsonUtils.putSafely(app, "extra", extraInfo);
                updated.put(app);
            }
        }
        store.putString(KEY_APP_LIST, updated.toString());
    }
}
