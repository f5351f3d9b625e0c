/*
 * Relays deep link results from the deeplink service to bridge callers, and exposes the service's
 * attribution, invitation, share-url, fission and pasteboard calls. initDeeplinkCallback installs
 * one service callback that turns clipboard text, schemes and custom data into events on the
 * tunnel held in the static mTunnel. A scheme or custom data that arrives before any module
 * instance is constructed is kept in static fields. The constructor registers the two events, then
 * sends and clears whatever was kept. Invitation and fission results come back as one callback
 * result per call, and processUrl returns its string directly.
 */
package com.bytedance.ttgame.gbridge.optional;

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
import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;
import com.bytedance.ttgame.module.deeplink.api.callback.ResultForCheckFission;
import com.bytedance.ttgame.module.deeplink.api.callback.ResultForInvitationCode;

import org.json.JSONObject;

public class DeeplinkModule implements BaseModule {
    private static final String TAG = "DeeplinkModule";

    /**
     * Event that carries custom data, nested under "data".
     */
    public static final String SDK_REQUEST_CUSTOM_RESULT = "requestDPCustomResult";
    /**
     * Event shared by clipboard text (type 4) and schemes (type 2); the "type" field tells them
     * apart.
     */
    public static final String SDK_REQUEST_CLIPBOARD_SCHEMA_RESULT = "requestDPOpenResult";

    private static final int DEEPLINK_TYPE_CLIPBOARD = 4;
    private static final int DEEPLINK_TYPE_APPLINK = 2;

    /**
     * Set by the constructor and never cleared in this class. While it is false, incoming schemes
     * and custom data are kept instead of sent.
     */
    private static boolean isDeeplinkModuleRegisted;
    /**
     * Scheme received before registration; an empty string means nothing is kept. Only one is
     * held, so a later scheme replaces an earlier one.
     */
    private static String Schema = "";
    /**
     * Custom data received before registration, or null when none is kept. As with Schema, only
     * the last one is held.
     */
    private static JSONObject mZlinkData;

    /**
     * Static, so the callback installed by initDeeplinkCallback sends on the tunnel of the most
     * recently constructed instance.
     */
    private static String mTunnel;
    private IApplicationProvider mGameApplication;

    public DeeplinkModule(String tunnel, IApplicationProvider gameApplication) {
        this.mTunnel = tunnel;
        this.mGameApplication = gameApplication;
        isDeeplinkModuleRegisted = true;
        // Events are registered before the kept values below are sent on them.
        GBridgeManager.registerEvent(mTunnel, SDK_REQUEST_CLIPBOARD_SCHEMA_RESULT);
        GBridgeManager.registerEvent(mTunnel, SDK_REQUEST_CUSTOM_RESULT);

        // Sends a scheme that arrived before construction as a type 2 event, then clears it so it
        // goes out only once.
        if (!Schema.isEmpty()) {
            JSONObject json = new JSONObject();
            BaseModule.add(json, "type", DEEPLINK_TYPE_APPLINK);
            BaseModule.add(json, "scheme", Schema);
            GBridgeManager.sendEvent(mTunnel, SDK_REQUEST_CLIPBOARD_SCHEMA_RESULT, json);
            Schema = "";
        }

        // Does the same for kept custom data, which is nested under "data" and then set back to
        // null.
        if (mZlinkData != null) {
            JSONObject json = new JSONObject();
            BaseModule.add(json, "data", mZlinkData);
            GBridgeManager.sendEvent(mTunnel, SDK_REQUEST_CUSTOM_RESULT, json);
            mZlinkData = null;
        }
    }

    /**
     * Static so it can be called before any module exists; early schemes and custom data wait in
     * Schema and mZlinkData until the constructor runs.
     */
    public static void initDeeplinkCallback() {

        ServiceManager
                .get()
                .getService(IDeeplinkService.class)
                .initDeeplinkCallback(new DeeplinkCallback() {

                    @Override
                    public void dealWithClipboard(boolean isCheckedClipboard, String text) {
                        SdkLog.v(TAG, "isCheckedClipboard=" + isCheckedClipboard + " text=" + text);

                        // Non-empty clipboard text is sent at once; this path never checks
                        // isDeeplinkModuleRegisted and never keeps the text.
                        if (!text.isEmpty()) {
                            JSONObject json = new JSONObject();
                            BaseModule.add(json, "type", DEEPLINK_TYPE_CLIPBOARD);
                            BaseModule.add(json, "scheme", text);
                            GBridgeManager.sendEvent(mTunnel, SDK_REQUEST_CLIPBOARD_SCHEMA_RESULT, json);
                        }
                    }

                    @Override
                    public void dealWithSchema(String schema) {
                        SdkLog.v(TAG, "schema=" + schema);

                        // Before any instance exists the scheme is stored rather than sent. For
                        // example, a scheme that arrives first sits in Schema and is sent later by
                        // the constructor as a type 2 event.
                        if (isDeeplinkModuleRegisted) {
                            JSONObject json = new JSONObject();
                            BaseModule.add(json, "type", DEEPLINK_TYPE_APPLINK);
                            BaseModule.add(json, "scheme", schema);
                            GBridgeManager.sendEvent(mTunnel, SDK_REQUEST_CLIPBOARD_SCHEMA_RESULT, json);
                        } else {
                            Schema = schema;
                        }
                    }

                    @Override
                    public void processCustomParameter(JSONObject zlinkData) {
                        SdkLog.v(TAG, "zlinkData=" + zlinkData);

                        // Follows the same rule as dealWithSchema, keeping the data in mZlinkData
                        // until the constructor sends it.
                        if (isDeeplinkModuleRegisted) {
                            JSONObject json = new JSONObject();
                            BaseModule.add(json, "data", zlinkData);
                            GBridgeManager.sendEvent(mTunnel, SDK_REQUEST_CUSTOM_RESULT, json);
                        } else {
                            mZlinkData = zlinkData;
                        }
                    }
                });
    }

    @GBridgeMethod(callName = "deeplinkDoAttribution")
    public void doAttribution() {
        SdkLog.v(TAG, "doAttribution");
        ServiceManager
                .get()
                .getService(IDeeplinkService.class)
                .doAttribution();
    }

    @GBridgeMethod(callName = "deeplinkGetInvitation")
    public void obtainInvitationCode(@GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "obtainInvitationCode");

        ServiceManager
                .get()
                .getService(IDeeplinkService.class)
                .obtainInvitationCode(new ResultForInvitationCode() {
                    @Override
                    public void onResultForInvitationCode(GSDKError error, String data) {
                        SdkLog.v(TAG, "error: " + error + " data" + data);

                        // The reply carries the five error fields plus the raw data string,
                        // delivered as one callback result.
                        JSONObject json = new JSONObject();
                        BaseModule.add(json, "code", error.getCode());
                        BaseModule.add(json, "message", error.getMessage());
                        BaseModule.add(json, "extraErrorCode", error.getExtraErrorCode());
                        BaseModule.add(json, "extraErrorMessage", error.getExtraErrorMessage());
                        BaseModule.add(json, "additionalInfo", error.getAdditionalInfo());
                        BaseModule.add(json, "data", data);
                        bridgeContext.callBackResult(json);
                    }
                });
    }

    /**
     * Declared sync: the service's string is returned directly as this method's result, so no
     * GBridgeContext is taken.
     */
    @GBridgeMethod(callName = "deeplinkShareUrl", sync = true)
    public String processUrl(@GBridgeParam("url") String url
            , @GBridgeParam("invitationCode") String invitationCode
            , @GBridgeParam("extra") Object extra) {
        SdkLog.v(TAG, "processUrl");
        SdkLog.v(TAG, "url=" + url + " invitationCode=" + invitationCode + " extra" + extra);

        return ServiceManager
                .get()
                .getService(IDeeplinkService.class)
                .processUrl(url, invitationCode, extra);
    }

    @GBridgeMethod(callName = "deeplinkCheckFission")
    public void checkFission(@GBridgeParam("invitationCode") String invitationCode
            , @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "checkFission");
        SdkLog.v(TAG, "invitationCode=" + invitationCode);

        // An empty or null code selects the service overload without a code; otherwise the code is
        // passed along. Both branches build the same reply shape.
        if (TextUtils.isEmpty(invitationCode)) {
            ServiceManager
                    .get()
                    .getService(IDeeplinkService.class)
                    .checkFission(new ResultForCheckFission() {
                        @Override
                        public void onResultForCheckFission(GSDKError error, String data) {
                            SdkLog.v(TAG, "error: " + error + " data" + data);

                            JSONObject json = new JSONObject();
                            BaseModule.add(json, "code", error.getCode());
                            BaseModule.add(json, "message", error.getMessage());
                            BaseModule.add(json, "extraErrorCode", error.getExtraErrorCode());
                            BaseModule.add(json, "extraErrorMessage", error.getExtraErrorMessage());
                            BaseModule.add(json, "additionalInfo", error.getAdditionalInfo());
                            BaseModule.add(json, "data", data);
                            bridgeContext.callBackResult(json);
                        }
                    });
        } else {
            ServiceManager
                    .get()
                    .getService(IDeeplinkService.class)
                    .checkFission(invitationCode, new ResultForCheckFission() {
                        @Override
                        public void onResultForCheckFission(GSDKError error, String data) {
                            SdkLog.v(TAG, "error: " + error + " data" + data);
                            
                            JSONObject json = new JSONObject();
                            BaseModule.add(json, "code", error.getCode());
                            BaseModule.add(json, "message", error.getMessage());
                            BaseModule.add(json, "extraErrorCode", error.getExtraErrorCode());
                            BaseModule.add(json, "extraErrorMessage", error.getExtraErrorMessage());
                            BaseModule.add(json, "additionalInfo", error.getAdditionalInfo());
                            BaseModule.add(json, "data", data);
                            bridgeContext.callBackResult(json);
                        }
                    });
        }
    }

    /**
     * Takes no parameters and returns nothing; it only asks the service to run its scheme check.
     */
    @GBridgeMethod(callName = "deeplinkPasteboard")
    public void checkScheme() {
        SdkLog.v(TAG, "deeplinkPasteboard");

        ServiceManager
                .get()
                .getService(IDeeplinkService.class)
                .checkScheme();
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
