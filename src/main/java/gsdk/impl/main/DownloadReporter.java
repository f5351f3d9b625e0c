package gsdk.impl.main;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monitor events of fetching the patch list: "hotfix_fetch" with a status per step.
 */
public final class DownloadReporter {

    private DownloadReporter() {
    }

    private static void report(String status, String key, Object value) {
        JSONObject category = new JSONObject();
        try {
            category.put("status", status);
            if (key != null) {
                category.put(key, value);
            }
        } catch (JSONException ignored) {
        }
        HotFixLogger.monitorEvent("hotfix_fetch", category, null, null);
    }

    public static void reportFetchStart() {
        report("start", null, null);
    }

    public static void reportPatchFetched(String patchName, int versionCode) {
        report("patch", "patch_name", patchName + "@" + versionCode);
    }

    public static void reportErrorMessage(String where, String message) {
        report("error", "message", where + ": " + message);
    }

    public static void reportException(String where, Throwable throwable) {
        report("exception", "message", where + ": " + throwable);
    }
}
