package gsdk.impl.main;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.Frankie;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background thread that asks the server for the patch list and passes the parsed entries to the
 * callback.
 */
public class RemotePatchFetcher extends Thread {
    private static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
    private static final int MAX_RETRY_COUNT = 2;
    private static final int REQUEST_TYPE_PATCH = 33554432;
    private Callback2 callback;

    public interface Callback2 {
        void onPatchJson(String str);

        void onPatchList(List<PatchInfo> list);
    }

    RemotePatchFetcher(Callback2 callback2) {
        super("RemoteMossFetcher");
        this.callback = callback2;
    }

    @Override
    public void run() {
        Throwable th;
        DownloadReporter.reportFetchStart();
        int i = 0;
        // At most two attempts, and only a thrown exception leads to a second one. No network, an
        // empty response or a parsed response all end the thread.
        while (i < 2) {
            try {
                // Without network the thread ends without reporting or retrying.
                if (!NetworkChecker.isNetworkAvailable(Frankie.getInstance().getApplication())) {
                    return;
                }
                // Request body: {"patch":[],"debug":1} on a debuggable build, otherwise "debug":0.
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("patch", new JSONArray());
                jSONObject.put("debug", isDebuggable() ? 1 : 0);
                String baseUrl = PatchConfig.getBaseUrl();
                String executePatchRequest = Frankie.getInstance().getFrankieConfig().executePatchRequest(REQUEST_TYPE_PATCH, baseUrl, jSONObject.toString().getBytes(), CONTENT_TYPE_JSON);
                Log.d("Frankie", "server response " + executePatchRequest);
                if (!PatchFileUtils.isStringEmpty(executePatchRequest)) {
                    // A missing "data" object throws and counts as a failed attempt. A missing
                    // "patch" array gives null, so neither callback is called.
                    JSONArray optJSONArray = new JSONObject(executePatchRequest).getJSONObject("data").optJSONArray("patch");
                    if (!(this.callback == null || optJSONArray == null)) {
                        // Receives the raw array before offline or name filtering.
                        this.callback.onPatchJson(optJSONArray.toString());
                    }
                    handleRemoteData(optJSONArray);
                    return;
                }
                DownloadReporter.reportErrorMessage("RemotePatchFetcher.run", "response empty");
                return;
            } catch (Throwable th2) {
                th = th2;
                i++;
                DownloadReporter.reportException("RemotePatchFetcher.run", th);
                Log.e("Frankie", "RemotePatchFetcher run failed: ", th);
            }
        }
    }

    /**
     * Entries that are offline, fail the name check or throw are skipped, and the rest are still
     * handled. onPatchList is called even when the list is empty.
     */
    private void handleRemoteData(JSONArray jSONArray) {
        if (Frankie.getInstance().getApplication() != null && jSONArray != null) {
            List<PatchInfo> arrayList = new ArrayList<>();
            if (jSONArray.length() > 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    try {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        if (jSONObject != null) {
                            if (!jSONObject.optBoolean("offline")) {
                                String optString = jSONObject.optString("url");
                                String optString2 = jSONObject.optString("md5");
                                int optInt = jSONObject.optInt("versioncode");
                                JSONArray optJSONArray = jSONObject.optJSONArray("backup_urls");
                                // The primary url always comes first, then any backup_urls. An
                                // absent "url" becomes "".
                                JSONArray jSONArray3 = new JSONArray();
                                jSONArray3.put(optString);
                                if (optJSONArray != null && optJSONArray.length() > 0) {
                                    for (int i3 = 0; i3 < optJSONArray.length(); i3++) {
                                        jSONArray3.put(optJSONArray.get(i3));
                                    }
                                }
                                // The list goes out as URL-encoded JSON text. ["a","b"] becomes
                                // %5B%22a%22%2C%22b%22%5D.
                                String encode = URLEncoder.encode(jSONArray3.toString(), "UTF-8");
                                boolean optBoolean = jSONObject.optBoolean("support_sub_process");
                                boolean optBoolean2 = jSONObject.optBoolean("async_load");
                                String optString3 = jSONObject.optString("patch_name");
                                if (checkFetchInfo(optString3)) {
                                    arrayList.add(new PatchInfo(extractLastSegment(optString3), encode, optString2, optString3, optBoolean, optBoolean2, optInt));
                                    DownloadReporter.reportPatchFetched(optString3, optInt);
                                } else {
                                    Log.e("Frankie", "handleRemoteData checkFetchInfo not pass, patchName:" + optString3);
                                }
                            } else {
                                Log.d("Frankie", "handleRemoteData find offline patch");
                            }
                        }
                    } catch (Throwable th) {
                        Log.e("Frankie", "handleRemoteData failed.", th);
                        DownloadReporter.reportException("RemotePatchFetcher.handleRemoteData", th);
                    }
                }
            }
            Log.d("Frankie", "handleRemoteData notifyToPatch");
            Callback2 callback2 = this.callback;
            if (callback2 != null) {
                callback2.onPatchList(arrayList);
            }
        }
    }

    /**
     * Needs the prefix plus non-empty text on both sides of the last underscore.
     * "config_robust_abc_12" leaves "abc" and "12", so it passes. With no underscore after the
     * prefix, substring throws and the result is false.
     */
    private boolean checkFetchInfo(String str) {
        try {
            if (str != null) {
                if (str.startsWith("config_robust_")) {
                    // replaceAll removes every occurrence of the prefix, not just the leading one.
                    String replaceAll = str.replaceAll("config_robust_", "");
                    String substring = replaceAll.substring(0, replaceAll.lastIndexOf("_"));
                    String substring2 = replaceAll.substring(replaceAll.lastIndexOf("_") + 1, replaceAll.length());
                    if (!TextUtils.isEmpty(substring) && !TextUtils.isEmpty(substring2)) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        } catch (Throwable th) {
            Log.e("Frankie", "checkFetchInfo failed.", th);
            return false;
        }
    }

    private boolean isDebuggable() {
        try {
            // Flag value 2 is ApplicationInfo.FLAG_DEBUGGABLE. A missing application or other
            // exception reads as not debuggable.
            return (Frankie.getInstance().getApplication().getApplicationInfo().flags & 2) != 0;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * "config_robust_abc_12" gives "12". A null, empty or underscore-free name gives "".
     */
    private String extractLastSegment(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.lastIndexOf('_') == -1) {
            return "";
        }
        return str.substring(str.lastIndexOf('_') + 1);
    }
}
