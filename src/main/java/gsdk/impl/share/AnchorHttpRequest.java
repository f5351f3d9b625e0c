/*
 * Sends an asynchronous GET request and reports its outcome through ResponseCallback. Callers set
 * url and optionally headers and params, then call send. send adds fixed timestamp, SDK, OS and
 * device parameters, encodes all params into the query string, adds a User-Agent and any headers,
 * and enqueues the call on one OkHttpClient shared by every instance. OkHttp's worker thread then
 * calls onSuccess for 2xx replies or onFailure otherwise, passing the URL without its query as
 * apiName.
 */
package gsdk.impl.share;

import android.util.Log;


import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AnchorHttpRequest {

    /**
     * Created by the first constructor call and reused by later requests.
     */
    public static volatile OkHttpClient sharedClient;
    public String url;
    public HashMap<String, String> headers;
    public HashMap<String, Object> params;

    static {
        MediaType.parse("application/json; charset=utf-8");
    }

    public AnchorHttpRequest() {
        if (sharedClient == null) {
            synchronized (AnchorHttpRequest.class) {
                sharedClient = new OkHttpClient.Builder().build();
            }
        }
    }

    public void send(ResponseCallback callback) {
        if (null == params) {
            params = new HashMap<String, Object>(16);
        }
        // These keys are written into the caller's own map, so a resent request gets a fresh
        // timestamp and the same keys replaced.
        params.put("timestamp", System.currentTimeMillis());
        params.put("sdk_ver", "2.0");

        if (null == params) {
            params = new HashMap<>(16);
        }
        params.put("os_version", AnchorDeviceInfo.osVersion);
        params.put("device_type", AnchorDeviceInfo.deviceModel);
        params.put("device_platform", "android");

        String requestUrl = url;
        Map<String, Object> param = params;
        if (param != null) {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append(requestUrl);
                if (requestUrl.indexOf('&') > 0 || requestUrl.indexOf('?') > 0) {
                    builder.append('&');
                } else {
                    builder.append('?');
                }
                for (Map.Entry<String,Object> entry : param.entrySet()) {
                    builder.append(entry.getKey())
                            .append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"))
                            .append('&');
                }
                requestUrl = builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Request.Builder requestBuilder = new Request.Builder()
                .addHeader("User-Agent", AnchorDeviceInfo.userAgent)
                .url(requestUrl);
        if (headers != null) {
            for (Map.Entry<String, String> kv : headers.entrySet()) {
                requestBuilder.addHeader(kv.getKey(), kv.getValue());
            }
        }
        Call call = sharedClient.newCall(requestBuilder.build());

        try {
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int statusCode = response.code();
                    String result = "";
                    if (response.body() != null) {
                        // The body is read fully into a string here; it can be read only once.
                        result = response.body().string();
                    }
                    String apiName = call.request().url().toString();
                    if (apiName.contains("?")) {
                        apiName = apiName.substring(0, apiName.indexOf('?'));
                    }

                    // isSuccessful covers statuses 200 to 299; any other status is reported with
                    // the fixed message "error".
                    if (response.isSuccessful()) {
                        if (ShareConfigFlags.enabled) {
                            AnchorLog.error("【 GET 】请求成功", result + "");
                        }
                        callback.onSuccess(apiName, AnchorHttpRequest.this, result, statusCode);
                    } else {
                        if (ShareConfigFlags.enabled) {
                            AnchorLog.error("【 GET 】请求错误", statusCode + "");
                            AnchorLog.error("【 GET 】错误结果", result + "");
                        }
                        callback.onFailure(apiName, "error", statusCode, AnchorHttpRequest.this);
                    }
                }

                @Override
                public void onFailure(Call call, final IOException exception) {
                    String apiName = call.request().url().toString();
                    if (apiName.contains("?")) {
                        apiName = apiName.substring(0, apiName.indexOf('?'));
                    }

                    if (ShareConfigFlags.enabled) {
                        AnchorLog.error("【 GET 】请求失败", "onFailure：" + exception.getMessage());
                    }
                    // A network or I/O failure has no HTTP status, so -1 is passed.
                    callback.onFailure(apiName, exception.getMessage(), -1, AnchorHttpRequest.this);
                }
            });
        } catch (Exception e) {
            if (ShareConfigFlags.enabled) {
                Log.e("DOUYIN_ANCHOR_TAG " + "AnchorOkHttpClient", "", e);
            }
        }
    }
}
