package gsdk.impl.main;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log lines and download monitor events of the patch files.
 */
public final class Logger4 {

    private Logger4() {
    }

    public static void logError(String where, String message) {
        Log.e("Frankie", where + ": " + message);
        DownloadReporter.reportErrorMessage(where, message);
    }

    public static void reportDownload(boolean success, String tag, int id, String message) {
        JSONObject category = new JSONObject();
        try {
            category.put("success", success);
            category.put("tag", tag);
            category.put("id", id);
            category.put("message", message);
        } catch (JSONException ignored) {
        }
        HotFixLogger.monitorEvent("hotfix_download", category, null, null);
    }
}
