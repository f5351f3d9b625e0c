/*
 * Bridges a single "cutsame" call to the video service. The "data" object is turned into a
 * VideoConfig holding gameName, serverId and roleId, and the service runs on the current activity.
 * Its outcome comes back as one callback result. Success and failure share the same reply shape,
 * with success written as code 0 and message "success".
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.cutsame.api.CutSameCallback;
import com.bytedance.ttgame.module.cutsame.api.ICutSameService;
import com.bytedance.ttgame.module.cutsame.api.VideoConfig;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class CutSameModule implements BaseModule {
    private static final String TAG = "CutSameModule";

    private String mTunnel;
    private IApplicationProvider mApp;

    public CutSameModule(String tunnel, IApplicationProvider app) {
        this.mTunnel = tunnel;
        this.mApp = app;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = "cutsame")
    public void cutsame(                                             @GBridgeParam("data") JSONObject jsonObject
            , @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i(TAG, "cutsame");
        // One map per call, filled by whichever service callback runs and then handed back as the
        // reply.
        Map<String, Object> json = new HashMap<>();
        ServiceManager
                .get()
                .getService(ICutSameService.class)
                .cutSame(mApp.getCurrentActivity(), parseVideoConfig(jsonObject), new CutSameCallback() {
                    @Override
                    public void onError(@NotNull GSDKError gsdkError) {
                        gBridgeContext.callBackResult(convertAddGSDKError(json, gsdkError));
                    }

                    @Override
                    public void onSuccess() {
                        // Success reuses the error reply shape by wrapping code 0 and "success" in
                        // a GSDKError.
                        gBridgeContext.callBackResult(convertAddGSDKError(json, new GSDKError(0, "success")));
                    }
                });
    }

    /**
     * Writes the five error fields into the given map and returns that same map, so the result can
     * be passed straight to callBackResult.
     */
    private Map<String, Object> convertAddGSDKError(Map<String, Object> map, GSDKError gsdkError) {
        map.put("code", gsdkError.getCode());
        map.put("message", gsdkError.getMessage());
        map.put("extraErrorCode", gsdkError.getExtraErrorCode());
        map.put("extraErrorMessage", gsdkError.getExtraErrorMessage());
        map.put("additionalInfo", gsdkError.getAdditionalInfo());
        return map;
    }

    /**
     * A null object gives a config built with no fields set; missing keys give empty strings from
     * optString.
     */
    private VideoConfig parseVideoConfig(JSONObject videoJson) {
        VideoConfig.Builder builder = new VideoConfig.Builder();
        if (videoJson != null) {
            builder
                    .gameName(videoJson.optString("gameName"))
                    .serverId(videoJson.optString("serverId"))
                    .roleId(videoJson.optString("roleId"));
        }
        return builder.build();
    }
}
