/*
 * Serves the "cutsame" JS bridge method. It reads serverId, roleId and gameName from the page's
 * parameters, passes them as a VideoConfig to the cut-same service fetched from ModuleManager, and
 * answers the page through the bridge context. Success, service errors and the missing-service
 * case all reach the page as a JSON object built by errorToJson from a GSDKError, so the page
 * reads one shape for every outcome.
 */
package gsdk.impl.main;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.cutsame.api.CutSameCallback;
import com.bytedance.ttgame.module.cutsame.api.ICutSameService;
import com.bytedance.ttgame.module.cutsame.api.VideoConfig;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_jsbridge.JsBridgeContext;
import gsdk.library.wrapper_jsbridge.JsBridgeResult;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CutSameBridgeModule {
    /**
     * Hot-patch hook checked by PatchProxy at the top of each method. When a patch applies,
     * PatchProxy runs it and the method returns early without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "CutSameBridgeModule";

    @BridgeMethod(value = BridgeConstants.MediaMethods.CUTSAME)
    public void cutSame(@BridgeContext JsBridgeContext context, @BridgeParam(BridgeConstants.ALL_PARAMS)JSONObject params){
        if (PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, "25958aa3cc2c2f44b3364cf963f07938") != null) {
            return;
        }
        WebViewService.logUtil.i("cutSame","params:"+params);
        // getService can yield null here. The else branch answers that case with an error result
        // carrying the fixed code -339999 instead of throwing.
        ICutSameService cutSameService = ModuleManager.INSTANCE.getService(ICutSameService.class);
        try {
            // optString returns an empty string for a missing key, so absent values reach the
            // builder as "" rather than null.
            String serverId = params.optString("serverId");
            String roleId = params.optString("roleId");
            String gameName = params.optString("gameName");
            if(cutSameService != null) {
                // The page gets its reply only when the service invokes one of the two callback
                // methods below.
                cutSameService.cutSame(context.getActivity(), new VideoConfig.Builder().roleId(roleId).serverId(serverId).gameName(gameName).build(), new CutSameCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "03c18b5a80f08fcb749d6fe10691895d") != null) {
                            return;
                        }
                        // Success is reported through a GSDKError with code 0 and message
                        // "success", so the payload has the same keys as an error payload.
                        context.callback(JsBridgeResult.Companion.createSuccessResult(errorToJson(new GSDKError(0,"success"))));
                    }

                    @Override
                    public void onError(@NotNull GSDKError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "cff19f32be5ba492c7ce6f35c33102b4") != null) {
                            return;
                        }
                        // The service's own GSDKError is passed through unchanged as the data of
                        // the error result.
                        context.callback(JsBridgeResult.Companion.createErrorResult("剪同款失败", errorToJson(error)));
                    }
                });
            } else {
                context.callback(JsBridgeResult.Companion.createErrorResult("剪同款失败", errorToJson(new GSDKError(-339999,"客户端没有引入 cutsame 模块!"))));
            }
        } catch (Exception exception){
            // Any exception thrown in the try block, including one caused by a null params, is
            // only logged, and the page receives no callback from this path.
            Timber.e(exception);
        }
    }


    /**
     * Copies the five GSDKError fields under fixed keys. If any put throws JSONException, the
     * partly filled object is dropped and an empty JSONObject is returned instead.
     */
    private JSONObject errorToJson(GSDKError error){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "7a6c6dee6d6449e794950d72c25cab9c");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",error.getCode());
            jsonObject.put("message",error.getMessage());
            jsonObject.put("extraErrorCode", error.getExtraErrorCode());
            jsonObject.put("extraErrorMessage",error.getExtraErrorMessage());
            jsonObject.put("additionalInfo",error.getAdditionalInfo());
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
        return jsonObject;
    }
}
