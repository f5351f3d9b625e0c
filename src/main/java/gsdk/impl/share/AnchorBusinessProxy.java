/*
 * Fetches activity-entrance and anchor info from the server and reports each outcome as a (code,
 * message) pair. Each method builds an AnchorHttpRequest, adds its one query parameter and sends
 * it; the response callback parses the JSON envelope of code, message and data and hands the
 * result to postResult. postResult queues a CallbackTask on the main looper, so
 * AnchorRequestCallback runs on the UI thread whichever thread OkHttp answered on. Code 0 means
 * success, 1 a valid reply without usable data, and -1 a server error, HTTP failure or parse
 * failure.
 */
package gsdk.impl.share;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnchorBusinessProxy {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The callback must be non-null: CallbackTask calls it without a check, so a null would fail
     * later on the main thread.
     */
    public static void postResult(int code, String msg, AnchorRequestCallback callback) {
        mainHandler.post(new CallbackTask(callback, code, msg));
    }

    public static void requestEntrance(String gameId, final AnchorRequestCallback callback) {
        AnchorHttpRequest request = new AnchorHttpRequest();
        request.url = ChannelConstants.serverUrl() + "/tfe/route/ttg_showcase/video_stimulation/activity_info";
        // A new request has no params map, so one is always created here before the key is added.
        if (request.params == null) {
            request.params = new HashMap<>(16);
        }
        request.params.put("game_id", gameId);
        request.send(new ResponseCallback() {
            @Override
            public void onSuccess(String url, AnchorHttpRequest request, String result, int statusCode) {
                JSONObject rst = new JSONObject();
                try {
                    JSONObject jo = new JSONObject(result);
                    String msg = jo.optString("message");
                    // A missing or non-numeric code reads as -1 and is treated as a server error.
                    if (jo.optInt("code", -1) == 0) {
                        // getJSONObject throws if data is absent; the catch then reports -1 with
                        // the exception text.
                        JSONObject data = jo.getJSONObject("data");
                        JSONArray activityUrls = data.optJSONArray("activity_url");
                        if (activityUrls == null || activityUrls.length() == 0) {
                            AnchorLog.error("AnchorBusinessProxy","requestEntrance， no activities !");
                            postResult(1, msg, callback);
                            return;
                        }
                        // Missing ids become 0; for activity_id 12 and entrance_id 3 the message
                        // is {"act_id":12,"entrance_id":3}.
                        rst.put("act_id", data.optLong("activity_id"));
                        rst.put("entrance_id", data.optLong("entrance_id"));
                        postResult(0, rst.toString(), callback);
                    } else {
                        postResult(-1, msg, callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    postResult(-1, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(String url, String errorMessage, int statusCode, AnchorHttpRequest request) {
                // The message is "error" for a non-2xx reply or the IOException text for a network
                // failure; the status code is dropped.
                postResult(-1, errorMessage, callback);
            }
        });
    }

    public static void requestAnchorInfo(String clientKey, final AnchorRequestCallback callback) {
        AnchorHttpRequest request = new AnchorHttpRequest();
        request.url = ChannelConstants.serverUrl() + "/ttg_showcase/video_stimulation/anchor_info";
        if (request.params == null) {
            request.params = new HashMap<>(16);
        }
        request.params.put("client_key", clientKey);
        request.send(new ResponseCallback() {
            @Override
            public void onSuccess(String url, AnchorHttpRequest request, String result, int statusCode) {
                try {
                    JSONObject jo = new JSONObject(result);
                    int code = -1;
                    String msg = "";
                    if (jo.optInt("code", -1) == 0) {
                        code = 0;
                        msg = jo.getJSONObject("data").toString();
                    } else {
                        code = 1;
                        // For a reply {"code":5,"message":"busy"} this yields code 1 and the
                        // message "code = 5，msg = busy".
                        msg = "code = " + jo.optInt("code") + "，msg = " + jo.optString("message");
                    }
                    postResult(code, msg, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    postResult(-1, "exception = " + e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(String url, String errorMessage, int statusCode, AnchorHttpRequest request) {
                postResult(-1, errorMessage, callback);
            }
        });
    }
}
