/*
 * Adapts an IRatingConfig, plus SDK-wide values, to the praise dialog's PraiseDialogAppConfig
 * contract. App id and device id come from the main internal service, which is looked up through
 * ModuleManager on each call. Package name, feedback navigation and the default-dialog choice are
 * passed straight through to the wrapped IRatingConfig. Dialog events are translated into
 * RatingEventReporter calls.
 */
package com.bytedance.ttgame.module.rating.configration;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.rating.RatingEventReporter;
import gsdk.library.wrapper_praise_dialog_sdk.PraiseDialogAppConfig;

import org.json.JSONObject;

public class PraiseDialogAppConfigImpl implements PraiseDialogAppConfig {

    private static final String TAG = "PraiseDialogAppConfigImpl";
    /**
     * Supplied by the constructor and used as given; getPackageName, goToFeedback and
     * needShowDefaultDialog all read it.
     */
    private IRatingConfig mConfig;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PraiseDialogAppConfigImpl(IRatingConfig config) {
        this.mConfig = config;
    }

    @Override
    public String getAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "14024a31454a16241cdb72fd1bd1880b");
        if (result != null) {
            return (String) result.result;
        }
        // Looked up on every call rather than cached, so it reflects the SDK config current at
        // that moment.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
    }

    @Override
    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aa978318fe3080f3a2d78c8fa150b786");
        if (result != null) {
            return (String) result.result;
        }
        // Like getAppId, this goes through ModuleManager on each call instead of holding the
        // value.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public String getPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2ee2e93d59ee8d7273ac1380a7b40ffe");
        if (result != null) {
            return (String) result.result;
        }
        return mConfig.packageName();
    }

    @Override
    public void onEvent(String pageName, JSONObject eventParam) {
        if (PatchProxy.proxy(new Object[]{pageName, eventParam}, this, changeQuickRedirect, false, "7a4da1277f470f87c422a5afb37f4c33") != null) {
            return;
        }
        // Only four page names are reported. The show page maps to reportShow, and the good, bad
        // and close pages map to the results "good", "bad" and "cancel". Any other page name is
        // ignored.
        switch (pageName) {
            case "evaluate_pop_show":
                RatingEventReporter.reportShow();
                break;
            case "evaluate_pop_good":
                RatingEventReporter.reportResult("good");
                break;
            case "evaluate_pop_bad":
                RatingEventReporter.reportResult("bad");
                break;
            case "evaluate_pop_close":
                RatingEventReporter.reportResult("cancel");
                break;
            default:
                break;
        }
    }

    @Override
    public void goToFeedback(Context context, String feedbackPath) {
        if (PatchProxy.proxy(new Object[]{context, feedbackPath}, this, changeQuickRedirect, false, "5ad7b225dc6562b41e7ee72f4da79bf2") != null) {
            return;
        }
        // Navigation is left entirely to the wrapped config; the feedback path is handed over
        // unchanged.
        mConfig.goToFeedback(context, feedbackPath);
    }

    @Override
    public boolean needShowDefaultDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "467ee73ac3311eb449e9da0c5298f741");
        if (result != null) {
            return (Boolean) result.result;
        }
        return mConfig.needShowDefaultDialog();
    }

    /**
     * Returns false without a PatchProxy check, so this value cannot be changed through the hook.
     */
    @Override
    public boolean isDebugMode() {
        return false;
    }
}
