/*
 * Exposes the secure service to the bridge. Two synchronous calls move a byte packet across as
 * Base64 text, one reading it out and one decoding and uploading it. Two further calls pass a
 * priority and user details straight through with no reply. The service is fetched from
 * ServiceManager on each call rather than held.
 */
package com.bytedance.ttgame.gbridge.module;

import android.util.Base64;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.secure.api.ISecureService;

import org.json.JSONObject;

/**
 *  secure module
 */
public class SecureModule implements BaseModule {


    private String mTunnel;

    public SecureModule(String tunnel) {
        this.mTunnel = tunnel;
    }




    /**
     * Marked sync and returning a String, so the caller receives the encoded packet directly as
     * the method's return value.
     */
    @GBridgeMethod(callName = "readPacketText", sync = true)
    public String readPacketText() {
        ISecureService service = ServiceManager.get().getService(ISecureService.class);
        byte[] data = service.getGPPacketText();
        // Base64.DEFAULT inserts line breaks into long output, so callers must accept newlines in
        // this text. writePacketText decodes with the same flag, so the text round-trips.
        return new String(Base64.encode(data, Base64.DEFAULT));
    }

    @GBridgeMethod(callName = "writePacketText", sync = true)
    public JSONObject writePacketText(@GBridgeParam("data")String packetText) {
        ISecureService service = ServiceManager.get().getService(ISecureService.class);
        // Base64.decode throws IllegalArgumentException on malformed input, which leaves the
        // method before anything is uploaded.
        byte[] data = Base64.decode(packetText, Base64.DEFAULT);
        GSDKError result = service.uploadPacketText(data);
        SdkLog.i("SdkInteraction", "writePacketText result:" + result);
        // Despite its name, this object holds the upload's result whether it succeeded or failed.
        // Every GSDKError field is copied exactly as returned.
        JSONObject fail = new JSONObject();
        BaseModule.add(fail, "code", result.getCode());
        BaseModule.add(fail, "message", result.getMessage());
        BaseModule.add(fail, "extraErrorCode", result.getExtraErrorCode());
        BaseModule.add(fail, "extraErrorMessage", result.getExtraErrorMessage());
        BaseModule.add(fail, "additionalInfo", result.getAdditionalInfo());
        return fail;
    }

    /**
     * The value goes straight to the service and nothing is sent back to the caller.
     */
    @GBridgeMethod(callName = "setPriority")
    public void setPriority(@GBridgeParam("data")int priority) {
        SdkLog.i("SdkInteraction", "setPriority---data=" + priority);
        ISecureService service = ServiceManager.get().getService(ISecureService.class);
        service.setPriority(priority);
    }

    @GBridgeMethod(callName = "setUserInfo")
    public void setUserInfo(@GBridgeParam("userType")int userType,
            @GBridgeParam("roleId")String roleId, @GBridgeParam("serverId")String serverId) {
        SdkLog.i("SdkInteraction", "setUserInfo---userType=" + userType + "---roleId=" + roleId
                + "---serverId=" + serverId);
        ISecureService service = ServiceManager.get().getService(ISecureService.class);
        service.setUserInfo(userType, roleId, serverId);
    }


    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
