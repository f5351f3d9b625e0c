/*
 * Background thread that asks a patch server, through the Frankie config's executePatchRequest,
 * for the patch list. It hands the result to a Callback2 twice: first as raw JSON array text
 * through onPatchJson, then as parsed PatchInfo entries through onPatchList. run gives up at once
 * when there is no network or the response is empty, and repeats the request only when something
 * throws, at most MAX_RETRY_COUNT times. An entry is skipped if marked offline or if its
 * patch_name fails checkFetchInfo; its primary and backup URLs are packed into one URL-encoded
 * JSON array string.
 */
package gsdk.impl.main;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.Frankie;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemotePatchFetcher extends Thread {
    private static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
    /**
     * Counts thrown failures only. Two throws in a row end the thread after reporting each one.
     */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Passed unchanged as the request-type argument of executePatchRequest.
     */
    private static final int REQUEST_TYPE_PATCH = 33554432;
    private Callback2 callback;

    public interface Callback2 {
        void onPatchJson(String patchJson);

        void onPatchList(List<PatchInfo> list);
    }

    RemotePatchFetcher(Callback2 callback) {
        super("RemoteMossFetcher");
        this.callback = callback;
    }

    @Override
    public void run() {
        DownloadReporter.reportFetchStart();
        int attempt = 0;
        // attempt grows only in the catch, so every path through the try that does not throw
        // leaves the loop through a return.
        while (attempt < MAX_RETRY_COUNT) {
            try {
                // With no network the thread ends without retrying and without calling the
                // callback.
                if (!NetworkChecker.isNetworkAvailable(Frankie.getInstance().getApplication())) {
                    return;
                }
                // The request body is an empty patch array plus debug as 1 or 0, taken from the
                // app's debuggable flag.
                JSONObject body = new JSONObject();
                body.put("patch", new JSONArray());
                body.put("debug", isDebuggable() ? 1 : 0);
                String baseUrl = PatchConfig.getBaseUrl();
                String response = Frankie.getInstance().getFrankieConfig().executePatchRequest(REQUEST_TYPE_PATCH, baseUrl, body.toString().getBytes(), CONTENT_TYPE_JSON);
                Log.d("Frankie", "server response " + response);
                if (!PatchFileUtils.isStringEmpty(response)) {
                    // A missing data object throws, which counts as a failed attempt and retries.
                    // A missing patch array yields null, which skips both callbacks.
                    JSONArray patches = new JSONObject(response).getJSONObject("data").optJSONArray("patch");
                    if (!(this.callback == null || patches == null)) {
                        // The raw array text reaches the callback before any entry is filtered.
                        this.callback.onPatchJson(patches.toString());
                    }
                    handleRemoteData(patches);
                    return;
                }
                DownloadReporter.reportErrorMessage("RemotePatchFetcher.run", "response empty");
                return;
            } catch (Throwable th) {
                attempt++;
                DownloadReporter.reportException("RemotePatchFetcher.run", th);
                Log.e("Frankie", "RemotePatchFetcher run failed: ", th);
            }
        }
    }

    private void handleRemoteData(JSONArray patches) {
        // A null application or patch array ends here without calling onPatchList. An empty array
        // still produces one onPatchList call, with an empty list.
        if (Frankie.getInstance().getApplication() != null && patches != null) {
            List<PatchInfo> patchList = new ArrayList<>();
            if (patches.length() > 0) {
                for (int i = 0; i < patches.length(); i++) {
                    // Each entry has its own try, so one malformed entry is reported and skipped
                    // while the rest are still processed.
                    try {
                        JSONObject patch = patches.getJSONObject(i);
                        if (patch != null) {
                            if (!patch.optBoolean("offline")) {
                                String url = patch.optString("url");
                                String md5 = patch.optString("md5");
                                int versionCode = patch.optInt("versioncode");
                                JSONArray backupUrls = patch.optJSONArray("backup_urls");
                                // The primary url goes first, then the backups in their given
                                // order; a missing url becomes an empty string from optString.
                                JSONArray urls = new JSONArray();
                                urls.put(url);
                                if (backupUrls != null && backupUrls.length() > 0) {
                                    for (int j = 0; j < backupUrls.length(); j++) {
                                        urls.put(backupUrls.get(j));
                                    }
                                }
                                // The whole list is sent as one string: the JSON array text,
                                // URL-encoded in UTF-8.
                                String encodedUrls = URLEncoder.encode(urls.toString(), "UTF-8");
                                boolean supportSubProcess = patch.optBoolean("support_sub_process");
                                boolean asyncLoad = patch.optBoolean("async_load");
                                String patchName = patch.optString("patch_name");
                                if (checkFetchInfo(patchName)) {
                                    // The PatchInfo's first argument is the part after the last
                                    // underscore, for example "12" for "config_robust_app_12".
                                    patchList.add(new PatchInfo(extractLastSegment(patchName), encodedUrls, md5, patchName, supportSubProcess, asyncLoad, versionCode));
                                    DownloadReporter.reportPatchFetched(patchName, versionCode);
                                } else {
                                    Log.e("Frankie", "handleRemoteData checkFetchInfo not pass, patchName:" + patchName);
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
                callback2.onPatchList(patchList);
            }
        }
    }

    /**
     * Accepts only names of the form config_robust_<head>_<tail> with both parts non-empty.
     * Example: "config_robust_app_12" gives rest "app_12", head "app" and tail "12", so it is
     * accepted. "config_robust_a_" fails on its empty tail. "config_robust_app" has no underscore
     * left, so substring(0, -1) throws, and the catch returns false.
     */
    private boolean checkFetchInfo(String patchName) {
        try {
            if (patchName != null) {
                if (patchName.startsWith("config_robust_")) {
                    // replaceAll strips every occurrence of the prefix, not just the leading one.
                    String rest = patchName.replaceAll("config_robust_", "");
                    String head = rest.substring(0, rest.lastIndexOf("_"));
                    String tail = rest.substring(rest.lastIndexOf("_") + 1, rest.length());
                    if (!TextUtils.isEmpty(head) && !TextUtils.isEmpty(tail)) {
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
            // A missing application or other exception reads as not debuggable.
            return (Frankie.getInstance().getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns the text after the last underscore, or an empty string when the name is null, empty,
     * or has no underscore.
     */
    private String extractLastSegment(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.lastIndexOf('_') == -1) {
            return "";
        }
        return name.substring(name.lastIndexOf('_') + 1);
    }
}
