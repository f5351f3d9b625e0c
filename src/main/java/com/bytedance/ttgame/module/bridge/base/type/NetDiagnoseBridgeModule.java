package com.bytedance.ttgame.module.bridge.base.type;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gsdk.impl.main.BridgeConstants;
import gsdk.library.wrapper_jsbridge.JsBridgeResult;
import gsdk.library.wrapper_jsbridge.JsEventSender;

/**
 * Network diagnosis for web pages: getInfo answers at once; resolveHostName, pingMethod and
 * downloadSpeed run in the background and answer with their "network.on…Result" event to the
 * page's WebView.
 */
@Keep
public class NetDiagnoseBridgeModule {
    private static WebView webView;

    public void setWebView(WebView view) {
        webView = view;
    }

    private static INetDiagnoseService service() {
        return ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
    }

    private static void send(final String event, final JSONObject params) {
        final WebView view = webView;
        if (view != null) {
            new Handler(Looper.getMainLooper()).post(() -> JsEventSender.INSTANCE.sendEvent(event, params, view));
        }
    }

    @BridgeMethod(value = BridgeConstants.NetworkMethods.GET_INFO, sync = "SYNC")
    public JsBridgeResult getInfo() {
        INetDiagnoseService service = service();
        android.content.Context context = webView == null ? null : webView.getContext();
        if (service == null || context == null) {
            return JsBridgeResult.Companion.createErrorResult("no network service", null);
        }
        JSONObject info = new JSONObject();
        try {
            IpAddressResult ip = service.getIPAddress(context);
            info.put("ipv4", ip.getIpv4Address());
            info.put("ipv6", ip.getIpv6Address());
            info.put("dns", new JSONArray(service.getDnsList(context).getDnsList()));
            info.put("gateway", service.getGatewayAddress(context));
            info.put("networkType", service.getNetworkType(context));
        } catch (JSONException e) {
            return JsBridgeResult.Companion.createErrorResult(e.getMessage(), null);
        }
        return JsBridgeResult.Companion.createSuccessResult(info, "success");
    }

    @BridgeMethod(value = BridgeConstants.NetworkMethods.RESOLVE_HOST_NAME)
    public void resolveHostName(@BridgeParam("host") final String host) {
        new Thread(() -> {
            JSONObject result = new JSONObject();
            try {
                result.put("host", host);
                INetDiagnoseService service = service();
                result.put("addresses", service == null ? new JSONArray()
                        : new JSONArray(java.util.Arrays.asList(service.resolveHostName(host))));
            } catch (JSONException ignored) {
            }
            send(BridgeConstants.NetworkMethods.ON_RESOLVE_HOST_NAME_RESULT, result);
        }).start();
    }

    @BridgeMethod(value = BridgeConstants.NetworkMethods.PING_METHOD)
    public void pingMethod(@BridgeParam("host") final String host, @BridgeParam("count") final int count) {
        final android.content.Context context = webView == null ? null : webView.getContext();
        new Thread(() -> {
            INetDiagnoseService service = service();
            if (service == null) {
                JSONObject empty = new JSONObject();
                try {
                    empty.put("host", host);
                } catch (JSONException ignored) {
                }
                send(BridgeConstants.NetworkMethods.ON_PING_RESULT, empty);
                return;
            }
            PingIPResult ping = service.pingMethod(context, host, count <= 0 ? 4 : count);
            JSONObject result = new JSONObject();
            try {
                result.put("host", ping.getHost());
                result.put("sent", ping.getSent());
                result.put("received", ping.getReceived());
                result.put("avgRtt", ping.getAvgRttMs());
            } catch (JSONException ignored) {
            }
            send(BridgeConstants.NetworkMethods.ON_PING_RESULT, result);
        }).start();
    }

    @BridgeMethod(value = BridgeConstants.NetworkMethods.DOWNLOAD_SPEED)
    public void downloadSpeed(@BridgeParam("url") String url) {
        android.content.Context context = webView == null ? null : webView.getContext();
        INetDiagnoseService service = service();
        if (service == null) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", -1);
                result.put("message", "no network service");
            } catch (JSONException ignored) {
            }
            send(BridgeConstants.NetworkMethods.ON_DOWNLOAD_SPEED_RESULT, result);
            return;
        }
        service.downloadSpeed(context, url, new DownloadSpeedResultCallback() {
            @Override
            public void onResult(double speedKBps) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", 0);
                    result.put("speed", speedKBps);
                } catch (JSONException ignored) {
                }
                send(BridgeConstants.NetworkMethods.ON_DOWNLOAD_SPEED_RESULT, result);
            }

            @Override
            public void onFailed(String message) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", -1);
                    result.put("message", message);
                } catch (JSONException ignored) {
                }
                send(BridgeConstants.NetworkMethods.ON_DOWNLOAD_SPEED_RESULT, result);
            }
        });
    }
}
