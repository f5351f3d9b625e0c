package gsdk.impl.share;

import android.util.Log;

import gsdk.library.wrapper_net.im;
import gsdk.library.wrapper_net.in;
import gsdk.library.wrapper_net.jf;
import gsdk.library.wrapper_net.jh;
import gsdk.library.wrapper_net.jk;
import gsdk.library.wrapper_net.jm;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AnchorHttpRequest {

    /**
     * Shared by every request; the first constructor call that finds it null creates it.
     */
    public static volatile jh sharedClient;
    public String url;
    public HashMap<String, String> headers;
    public HashMap<String, Object> params;

    static {
        jf.a("application/json; charset=utf-8");
    }

    public AnchorHttpRequest() {
        if (sharedClient == null) {
            synchronized (this) {
                sharedClient = new jh.a().c();
            }
        }
    }

    /**
     * Adds timestamp, sdk_ver, os_version, device_type and device_platform, replacing caller keys
     * with those names. The callback is called directly, not posted to the main thread.
     */
    public void send(ResponseCallback callback) {
        if (null == params) {
            params = new HashMap<String, Object>(16);
        }
        params.put("timestamp", System.currentTimeMillis());
        params.put("sdk_ver", "2.0");

        if (null == params) {
            params = new HashMap<>(16);
        }
        params.put("os_version", DeviceInfo2.osVersion);
        params.put("device_type", DeviceInfo2.deviceModel);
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
        jk.a requestBuilder = new jk.a()
                .b("User-Agent", DeviceInfo2.userAgent)
                .a(requestUrl);
        if (headers != null) {
            for (Map.Entry<String, String> kv : headers.entrySet()) {
                requestBuilder.b(kv.getKey(), kv.getValue());
            }
        }
        im call = sharedClient.a(requestBuilder.d());

        try {
            call.a(new in() {
                @Override
                public void a(im call, jm response) throws IOException {
                    int statusCode = response.c();
                    String result = "";
                    if (response.h() != null) {
                        result = response.h().g();
                    }
                    // Callbacks get the request URL cut at the first '?', not the full query.
                    String apiName = call.a().b().toString();
                    if (apiName.contains("?")) {
                        apiName = apiName.substring(0, apiName.indexOf('?'));
                    }

                    // A non-success response reports "error" with the real status code; a
                    // transport failure reports the exception message with status -1.
                    if (response.d()) {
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
                public void a(im call, final IOException exception) {
                    String apiName = call.a().b().toString();
                    if (apiName.contains("?")) {
                        apiName = apiName.substring(0, apiName.indexOf('?'));
                    }

                    if (ShareConfigFlags.enabled) {
                        AnchorLog.error("【 GET 】请求失败", "onFailure：" + exception.getMessage());
                    }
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
