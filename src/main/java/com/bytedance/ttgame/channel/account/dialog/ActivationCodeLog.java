/*
 * Static helpers that build small JSON payloads and pass them to the main internal service's
 * sendLog under fixed event names, for the show, close and verify-result events of the
 * activation-code page. The show and close events also carry the login id from the SDK config
 * service. Each helper returns at once when PatchProxy.proxy gives a result, and JSON errors are
 * caught and not passed on.
 */
package com.bytedance.ttgame.channel.account.dialog;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActivationCodeLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * way is added only when it is non-empty. The event is sent even if building the payload
     * failed partway, and then it holds only the keys put before the failure.
     */
    public static void sendLoginShowClose(String way, String page) {
        if (PatchProxy.proxy(new Object[]{way, page}, null, changeQuickRedirect, true, "d15b2594fe2b290ca6faba44aabfbdef") != null) return;
        JSONObject obj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(way)) {
                obj.put("way", way);
            }
            // JSONObject.put with a null value removes the key, so a null page leaves page out of
            // the payload.
            obj.put("page", page);
            obj.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        } catch (JSONException e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show_close", obj);
    }

    /**
     * Sends an empty payload. Any exception, including one from the service lookup or the send, is
     * logged under the gsdk tag instead of being thrown.
     */
    public static void showActivationCodeView() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d1bde122f7bde944539e0232dfa70b1d") != null) return;
        try {
            JSONObject messageObj = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("activation_code_conversion_show", messageObj);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Unlike sendLoginShowClose, the send is inside the try, so a JSON failure means no event is
     * sent at all. A null page or source is left out of the payload.
     */
    public static void sendLoginShow(String page, String source) {
        if (PatchProxy.proxy(new Object[]{page, source}, null, changeQuickRedirect, true, "dfe11661526be023c668f3d25587f828") != null) return;
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            obj.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            obj.put("source", source);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * status is sent unchanged. Catching Exception means a failing service lookup or send is
     * logged under the gsdk tag, not thrown.
     */
    public static void verifyActivationCodeResult(int status) {
        if (PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, "a4fc500a4ef7ec2da5fab43f875d029f") != null) return;
        try {
            JSONObject msgObj = new JSONObject();
            msgObj.put("status", status);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("activation_code_convert_result", msgObj);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }
}
