/*
 * Bridges the game's "requestScanQRCode" call to the QR code service and reports the outcome later
 * as an event on this module's tunnel. scanQRCode registers the result event first and then
 * submits the scan to an executor from the main internal service. The scan callback sends either
 * the scanned string or a JSON error built by convertGSDKErrorToJson, both under the same event
 * name. The constructor's tunnel is shared by registration, event sending and getBridgeTunnel.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.qrcode.api.IQRCodeService;
import com.bytedance.ttgame.module.qrcode.api.IScanResultCallback;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class QRCodeModule implements BaseModule {

    String mTunnel;
    private IApplicationProvider mGameApplication;

    private static final String SCAN_QRCODE_RESULT_EVENT = "scanQRCodeResult";
    /**
     * Code reported by convertGSDKErrorToJson when it has no error object to copy from.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999;


    public QRCodeModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    @GBridgeMethod(callName = "requestScanQRCode")
    public void scanQRCode() {
        // Created on the calling thread and captured by the callback; only the success path fills
        // it, and failure builds its own object.
        JSONObject object = new JSONObject();
        // Registration happens before the scan is submitted, so it precedes any sendEvent the
        // callback makes under this name.
        GBridgeManager.registerEvent(mTunnel, SCAN_QRCODE_RESULT_EVENT);
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        service.getExecutor(3).submit(() -> {
            ServiceManager.get().getService(IQRCodeService.class).scanQRCode(mGameApplication.getCurrentActivity(), new IScanResultCallback() {
                @Override
                public void onSuccess(@Nullable String result) {
                    // The result is annotated nullable and is passed to add unchanged.
                    BaseModule.add(object, "result", result);
                    GBridgeManager.sendEvent(mTunnel, SCAN_QRCODE_RESULT_EVENT, object);
                }

                @Override
                public void onFailed(@Nullable GSDKError error) {
                    // The empty message is used only if error is null, in which case the payload
                    // carries code -105999 and an empty message.
                    JSONObject jsonObject = convertGSDKErrorToJson(error, "");
                    GBridgeManager.sendEvent(mTunnel, SCAN_QRCODE_RESULT_EVENT, jsonObject);
                }
            });
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Returns the same five keys whether or not an error is given, so the game can read one shape;
     * for example, convertGSDKErrorToJson(null, "timeout") yields code -105999, message "timeout",
     * extraErrorCode 0 and empty extraErrorMessage and additionalInfo.
     */
    public static JSONObject convertGSDKErrorToJson(GSDKError error, String errorMessage) {
        JSONObject jsonObject = new JSONObject();

        if (error != null) {
            BaseModule.add(jsonObject, "code", error.getCode());
            BaseModule.add(jsonObject, "message", error.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
        } else {
            BaseModule.add(jsonObject, "code", GSDK_ACCOUNT_CLIENT_OTHER);
            BaseModule.add(jsonObject, "message", errorMessage);
            BaseModule.add(jsonObject, "extraErrorCode", 0);
            BaseModule.add(jsonObject, "extraErrorMessage", "");
            BaseModule.add(jsonObject, "additionalInfo", "");
        }
        return jsonObject;
    }
}
