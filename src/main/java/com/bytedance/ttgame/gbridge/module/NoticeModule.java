/*
 * Serves the bridge call "requestBulletins" by renaming the caller's camelCase JSON fields into
 * the snake_case string map the notice service takes, starting the fetch, and answering through
 * the caller's GBridgeContext. A successful reply carries code 0 and the bulletins, converted and
 * serialized as JSON. A failed reply carries each field of the returned GSDKError. The tunnel
 * given to the constructor is only handed back by getBridgeTunnel.
 */
package com.bytedance.ttgame.gbridge.module;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.gbridge.data.mapper.GMBulletinMapper;
import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.bytedance.ttgame.module.notice.api.ResponseData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *  notice module
 */
public class NoticeModule implements BaseModule {
    /**
     * Context handed to the notice service on every fetch.
     */
    private Context mContext;
    private String mTunnel;

    public NoticeModule(String tunnel, Context context) {
        this.mTunnel = tunnel;
        this.mContext = context;
    }

    /**
     *  fetch bulletins and return them to the bridge caller
     */
    @GBridgeMethod(callName = "requestBulletins")
    public void fetchNotices(@GBridgeParam("data") JSONObject params,
            @GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "fetchNotices");
        // Every key is always put into the map. optString gives an empty string for an absent
        // field, so a missing serverId is sent as "" rather than left out.
        Map<String, String> fetchParams = new HashMap<>();
        fetchParams.put("server_id", params.optString("serverId"));
        fetchParams.put("game_language", params.optString("language"));
        fetchParams.put("game_region", params.optString("region"));
        // optInt yields 0 when scene is absent or not a number, so the map then holds "0" for it.
        fetchParams.put("scene", String.valueOf(params.optInt("scene")));
        fetchParams.put("sdk_open_id", params.optString("openId"));
        fetchParams.put("zone_id", params.optString("zoneId"));
        fetchParams.put("role_id", params.optString("roleId"));
        fetchParams.put("extra_info", params.optString("extraInfo"));

        // The service is looked up from ServiceManager on each call rather than kept in a field.
        INoticeService service = ServiceManager.get().getService(INoticeService.class);
        service.fetchNotices(mContext, fetchParams, new INoticeService.FetchNoticesCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                SdkLog.i("SdkInteraction", "fetch bulletins success");

                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "success");
                // The mapper gets both the service response and the caller's original request
                // JSON. Its output is turned into JSON by JsonMapper before being added under
                // "bulletin".
                BaseModule.add(result, "bulletin",
                        JsonMapper.toJson(GMBulletinMapper.convert(responseData, params)));
                // The reply goes back through the context captured from the bridge call, not
                // through a return value.
                context.callBackResult(result);
            }

            @Override
            public void onFail(GSDKError error) {
                SdkLog.i("SdkInteraction", "fetch bulletins failed. error: " + error.toString());

                JSONObject fail = new JSONObject();
                // A failure reply copies code, message and the three extra fields from GSDKError
                // as they arrive, with no fallback values. The success path, by contrast, always
                // reports the fixed code 0.
                BaseModule.add(fail, "code", error.getCode());
                BaseModule.add(fail, "message", error.getMessage());
                BaseModule.add(fail, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(fail, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(fail, "additionalInfo", error.getAdditionalInfo());
                context.callBackResult(fail);
            }
        });
    }



    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
