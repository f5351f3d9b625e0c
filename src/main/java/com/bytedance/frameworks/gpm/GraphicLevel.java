/*
 * Fetches a device's graphics level from a monitoring endpoint and hands it to the native logger.
 * request queues a task on the GPM config's worker. The task builds a GET URL with getURL from the
 * caller's map of region and device fields, opens it with 20-second timeouts, and on HTTP 200
 * passes the first line of the body to handleResponse. handleResponse reads data.level when code
 * is 0 and logs the result as the global int gpm_graphic_level under game_scene, so a parsing
 * failure reports 0. Errors are logged through GPMMonitor.loge rather than thrown; a non-200
 * status or a connection failure logs no level at all.
 */
package com.bytedance.frameworks.gpm;

import android.net.Uri;

import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取图形等级
 */
public class GraphicLevel {

    /**
     * Passed to the PatchProxy.proxy calls at the top of getURL, handleResponse and request; a
     * non-null proxy result is returned in place of the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getURL picks one of these three hosts from the map's region entry; any other region value
     * leaves the host empty.
     */
    private static final String CHINA_URL_HOST = "monitor-cn.example";
    private static final String SINGAPORE_URL_HOST = "monitor-sg.example";
    private static final String AMERICAN_URL_HOST = "monitor-us.example";
    private static final String PATH = "/monitor/appmonitor/v3/graph-level";

    /**
     * 构建URL
     */
    private static String getURL(Map<String, Object> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, "7090cbc9d46b0c4fb28bd18fffb88032");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        Uri.Builder builder = new Uri.Builder();
        try {
            String host = "";
            // A missing region gives null, which matches no branch and leaves host as the empty
            // string; a value of another type throws ClassCastException here, before any builder
            // step runs.
            GPMConfig.REGION region = (GPMConfig.REGION) map.get("region");
            if (region == GPMConfig.REGION.CHINA) {
                host = GraphicLevel.CHINA_URL_HOST;
            } else if (region == GPMConfig.REGION.SINGAPORE) {
                host = GraphicLevel.SINGAPORE_URL_HOST;
            } else if (region == GPMConfig.REGION.AMERICAN) {
                host = GraphicLevel.AMERICAN_URL_HOST;
            }
            // aid, memory, cpu_core and cpu_frequency must be Integer values. A missing or
            // differently typed entry throws and is logged, and the URL built up to that point is
            // returned.
            // The SDK's server base URL stands in for the region's host when it is set.
            Uri server = Uri.parse(ChannelConstants.serverUrl());
            // With an authority present, the server URL's scheme and authority are kept as given
            // and the region's host goes along only as the region_host query parameter.
            if (server.getAuthority() != null) {
                builder.scheme(server.getScheme()).encodedAuthority(server.getEncodedAuthority()).appendQueryParameter("region_host", host);
            } else {
                builder.scheme("https").authority(host);
            }
            // These parameters follow region_host when it was added, and Uri.Builder encodes each
            // value as it appends it.
            builder.path(PATH)
                    .appendQueryParameter("aid", String.valueOf(((Integer) map.get("aid")).intValue()))
                    .appendQueryParameter("device_model", (String) map.get("device_model"))
                    .appendQueryParameter("gpu_model", (String) map.get("gpu_model"))
                    .appendQueryParameter("open_gl_version", (String) map.get("open_gl_version"))
                    .appendQueryParameter("memory", String.valueOf(((Integer) map.get("memory")).intValue()))
                    .appendQueryParameter("cpu_model", (String) map.get("cpu_model"))
                    .appendQueryParameter("cpu_core", String.valueOf(((Integer) map.get("cpu_core")).intValue()))
                    .appendQueryParameter("cpu_frequency", String.valueOf(((Integer) map.get("cpu_frequency")).intValue()));
        } catch (Throwable th) {
            GPMMonitor.loge("graphic get url:" + th.toString());
        }
        return builder.build().toString();
    }

    /**
     * 解析响应结果
     */
    private static void handleResponse(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "d0cbd86e11952c1914cd27dd0912c413") != null) {
            return;
        }
        // The level stays 0 unless the server answers code 0 with a data.level; a non-zero code
        // logs msg and still reports 0.
        int i = 0;
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.getInt("code") == 0) {
                i = jSONObject.getJSONObject("data").getInt("level");
            } else {
                GPMMonitor.loge("graphic level:" + jSONObject.getString("msg"));
            }
        } catch (Throwable th) {
            GPMMonitor.loge("graphic response:" + th.toString());
        }
        // Runs after the try in every case, so the native side receives a value even when the
        // response could not be parsed.
        GPMMonitor.cxxLogGlobalInfoInt("game_scene", "gpm_graphic_level", i);
    }

    GraphicLevel() {
    }

    /**
     * 请求图形等级
     */
    static void request(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, "fea893afa605262bf06a9b3d3347bb0e") != null) {
            return;
        }
        // The request runs on the config's worker executor rather than the caller's thread, and
        // the map is read when the task runs, not when request is called.
        GPMMonitor.getConfig().getWorker().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1dc073b18fd909910b14bfe55eeb0906") != null) {
                    return;
                }
                HttpURLConnection httpURLConnection = null;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(GraphicLevel.getURL(map)).openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    // Both connecting and reading give up after 20,000 ms; a timeout throws and is
                    // logged by the catch below.
                    httpURLConnection.setConnectTimeout(20000);
                    httpURLConnection.setReadTimeout(20000);
                    httpURLConnection.connect();
                    int responseCode = httpURLConnection.getResponseCode();
                    if (responseCode == 200) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        try {
                            // Only the first line of the body is parsed, so the JSON must fit on
                            // one line; an empty body gives null, which fails to parse and is
                            // reported as level 0.
                            GraphicLevel.handleResponse(bufferedReader.readLine());
                        } finally {
                            bufferedReader.close();
                        }
                        // Returning here still runs the outer finally, so the connection is
                        // disconnected on success as well.
                        return;
                    }
                    GPMMonitor.loge("graphic response:" + responseCode);
                } catch (Throwable th) {
                    GPMMonitor.loge("graphic response:" + th.toString());
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        });
    }
}
