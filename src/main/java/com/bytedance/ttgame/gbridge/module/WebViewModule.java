/*
 * Exposes an in-app web page to bridge callers on one tunnel, in two forms. Each handler reads
 * title, url, fromSource and orientation from the "data" object, gets the web view service and the
 * current activity, and opens the page on that activity. The plain form reports only errors,
 * through the call's own callback result. The callback form also registers two named events on the
 * tunnel and pushes exit and custom results through them, so these replies can keep arriving after
 * the call's single callback result.
 */
package com.bytedance.ttgame.gbridge.module;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class WebViewModule implements BaseModule {

    /**
     * Event name sent on the tunnel when the page closes through the exit callback.
     */
    private static final String EXIT_RESULT = "requestExitResult";

    /**
     * Event name that carries each payload raised by the page's custom callback.
     */
    private static final String REQUEST_CUSTOM_CALLBACK_RESULT = "requestCustomCallbackResult";

    /**
     * Tunnel this module serves. It is returned as the bridge tunnel and is also the channel every
     * event here is sent on.
     */
    private String mTunnel;

    private IApplicationProvider mApplication;

    public  WebViewModule(String tunnel, IApplicationProvider gameApplication){
        mTunnel = tunnel;
        mApplication = gameApplication;
    }

    @GBridgeMethod(callName = "requestShowWebViewController")
    public void openWebView(@GBridgeParam("data") final JSONObject obj,
                            @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "openWebView");
        String title = obj.optString("title");
        String url = obj.optString("url");
        String from_source = obj.optString("fromSource");
        // -1 means no orientation was given; together with an empty fromSource it selects the
        // showWebView overload without a Bundle.
        int orientation = obj.optInt("orientation", -1);
        // The page opens on whichever activity is current at call time.
        Activity activity = mApplication.getCurrentActivity();
        IWebViewService service = ServiceManager.get().getService(IWebViewService.class);
        // Turns the service's error object into a flat bridge reply with its five error fields.
        IWebViewErrorCodeCallback webViewErrorCodeCallback = new IWebViewErrorCodeCallback() {
            @Override
            public void onErrorResponse(@NotNull GSDKError errorMsg) {
                SdkLog.i("SdkInteraction", "errorCodeCallback");
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", errorMsg.getCode());
                BaseModule.add(data, "message", errorMsg.getMessage());
                BaseModule.add(data, "extraErrorCode", errorMsg.getExtraErrorCode());
                BaseModule.add(data, "extraErrorMessage", errorMsg.getExtraErrorMessage());
                BaseModule.add(data, "additionalInfo", errorMsg.getAdditionalInfo());
                bridgeContext.callBackResult(data);
            }
        };
        // Extra parameters are sent only when at least one was supplied. For example,
        // {"url":"u","orientation":1} leaves fromSource as the empty string from optString, so the
        // Bundle carries from_source "" and orientation 1.
        if (TextUtils.isEmpty(from_source) && orientation == -1) {
            service.showWebView(activity, title, url, webViewErrorCodeCallback);
        } else {
            Bundle params = new Bundle();
            params.putString("from_source", from_source);
            params.putInt("orientation", orientation);
            service.showWebView(activity, title, url, params, webViewErrorCodeCallback);
        }
    }

    @GBridgeMethod(callName = "requestShowWebViewWithCallbackController")
    public void openWebViewWithCallback(@GBridgeParam("data") final JSONObject obj
            , @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "openWebViewWithCallback");
        String title = obj.optString("title");
        String url = obj.optString("url");
        String from_source = obj.optString("fromSource");
        int orientation = obj.optInt("orientation", -1);
        Activity activity = mApplication.getCurrentActivity();
        IWebViewService service = ServiceManager.get().getService(IWebViewService.class);

        // Both events are registered on every call, before the page opens and ahead of any
        // callback below that sends them.
        GBridgeManager.registerEvent(mTunnel, EXIT_RESULT);
        GBridgeManager.registerEvent(mTunnel, REQUEST_CUSTOM_CALLBACK_RESULT);

        IExitWebViewCallback exitWebViewCallback = new IExitWebViewCallback() {
            @Override
            public void onExit() {
                SdkLog.i("SdkInteraction", "exit success");
                JSONObject data = new JSONObject();
                // Exit is always reported with code 0 and a fixed message; failures go through the
                // error callback instead.
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "exit success");
                GBridgeManager.sendEvent(mTunnel, EXIT_RESULT, data);
            }
        };
        // Errors go back as the call's direct result, while exit and custom results travel as
        // tunnel events.
        IWebViewErrorCodeCallback webViewErrorCodeCallback = new IWebViewErrorCodeCallback() {
            @Override
            public void onErrorResponse(@NotNull GSDKError errorMsg) {
                SdkLog.i("SdkInteraction", "errorCodeCallback");
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", errorMsg.getCode());
                BaseModule.add(data, "message", errorMsg.getMessage());
                BaseModule.add(data, "extraErrorCode", errorMsg.getExtraErrorCode());
                BaseModule.add(data, "extraErrorMessage", errorMsg.getExtraErrorMessage());
                BaseModule.add(data, "additionalInfo", errorMsg.getAdditionalInfo());
                bridgeContext.callBackResult(data);
            }
        };
        IExecuteCustomCallback executeCustomCallback = new IExecuteCustomCallback() {
            @Override
            public void onExecute(JSONObject json) {
                SdkLog.i("SdkInteraction", "executeCustomCallback");
                JSONObject data = new JSONObject();
                // The custom payload is forwarded as its string form under "data", not as a nested
                // object.
                BaseModule.add(data, "data", json.toString());
                GBridgeManager.sendEvent(mTunnel, REQUEST_CUSTOM_CALLBACK_RESULT, data);
            }
        };
        // Uses the same test as openWebView; here the Bundle argument is null when no extras were
        // given.
        if (TextUtils.isEmpty(from_source) && orientation == -1) {
            service.showWebViewWithCallback(activity, title, url, null
                    , exitWebViewCallback, webViewErrorCodeCallback, executeCustomCallback);
        } else {
            Bundle params = new Bundle();
            params.putString("from_source", from_source);
            params.putInt("orientation", orientation);
            service.showWebViewWithCallback(activity, title, url, params
                    , exitWebViewCallback, webViewErrorCodeCallback, executeCustomCallback);
        }
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
