/*
 * Bridges the upgrade service to the game side. checkUpgrade installs a result callback; when
 * withUI is false, it also installs a dialog hook that forwards download progress as
 * upgradeDownloadResult events. It then starts the check. startCustomUpgrade registers that event
 * name and begins the forced upgrade, and cancelCustomUpgrade asks the service to stop it.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

import org.json.JSONObject;

public class UpgradeModule implements BaseModule {
    private String mTunnel;
    private IApplicationProvider mGameApplication;
    /**
     * Event name for download progress. It is registered in startCustomUpgrade and sent from the
     * downloadUpdate hook set in checkUpgrade.
     */
    private final static String UPGRADE_DOWNLOADING = "upgradeDownloadResult";


    public UpgradeModule(String tunnel, IApplicationProvider provider) {
        mTunnel = tunnel;
        mGameApplication = provider;
    }

    @GBridgeMethod(callName = "checkUpgrade")
    public void checkUpgrade(@GBridgeParam("withUI") boolean withUI,@GBridgeParam GBridgeContext callBack) {
        Activity activity = mGameApplication.getCurrentActivity();
        final IUpgradeService service = ServiceManager.get().getService(IUpgradeService.class);
        // One JSONObject is created per check and shared by all the callbacks below. The detailed
        // success path fills it and then calls the no-argument success method, which adds
        // needUpgrade true and delivers it.
        final JSONObject jb = new JSONObject();
        service.setUpgradeCallBack(new IUpgradeCallBack() {
            @Override
            public void onUpgradeSuccess() {
                BaseModule.add(jb, "needUpgrade", true);
                callBack.callBackResult(jb);
            }

            @Override
            public void onUpgradeSuccess(UpgradeCheckResult upgradeCheckResult) {
                // Copies every field of the check result under bridge key names. Note that
                // getBakUrl is stored as "backUrl" and isForceUpdate as "isForceUpgrade".
                BaseModule.add(jb,"channelId",upgradeCheckResult.getChannelId());
                BaseModule.add(jb,"url",upgradeCheckResult.getUrl());
                BaseModule.add(jb,"backUrl",upgradeCheckResult.getBakUrl());
                BaseModule.add(jb,"urlType",upgradeCheckResult.getUrlType());
                BaseModule.add(jb,"text",upgradeCheckResult.getText());
                BaseModule.add(jb,"targetVersion",upgradeCheckResult.getTargetVersion());
                BaseModule.add(jb,"isForceUpgrade",upgradeCheckResult.isForceUpdate());
                BaseModule.add(jb,"minVersion",upgradeCheckResult.getMinVersion());
                BaseModule.add(jb,"maxVersion",upgradeCheckResult.getMaxVersion());
                BaseModule.add(jb,"forceUpdateType",upgradeCheckResult.getForceUpdateType());
                // Delegates so that delivery happens in one place. The reply then carries both the
                // result fields and needUpgrade true.
                onUpgradeSuccess();
            }

            @Override
            public void onUpgradeFailed(GSDKError gsdkError) {
                // The failure reply holds needUpgrade false plus the code and message taken from
                // the GSDKError.
                BaseModule.add(jb,"needUpgrade",false);
                BaseModule.add(jb,"code",gsdkError.getCode());
                BaseModule.add(jb,"message",gsdkError.getMessage());
                callBack.callBackResult(jb);
            }
        });
        // withUI false replaces the service's dialog with a hook whose customDialog draws nothing.
        // The game builds its own UI from the callback data and follows the download through
        // events.
        if(!withUI){
            service.setCustomDialog(new ICustomDialogUI() {
                @Override
                public void customDialog(UpgradeCheckResult upgradeCheckResult) {

                }

                @Override
                public void downloadUpdate(long curBytes, long totalBytes, int status) {
                    // Each progress call sends a new object, so its status and byte counts never
                    // mix with earlier ticks.
                    JSONObject object = new JSONObject();
                    BaseModule.add(object,"message","downloading");
                    BaseModule.add(object,"downloadStatus",status);
                    BaseModule.add(object,"curBytes",curBytes);
                    BaseModule.add(object,"totalBytes",totalBytes);
                    GBridgeManager.sendEvent(mTunnel,UPGRADE_DOWNLOADING,object);
                }
            });
        }
        // Starts the check with the current Activity. Its outcome arrives through the callback set
        // above.
        service.tryForceUpgrade(activity);
    }

    @GBridgeMethod(callName = "startCustomUpgrade")
    public void startCustomUpgrade(){
        // The event name is registered before the forced upgrade starts, so progress sent by
        // downloadUpdate uses a registered name on this tunnel.
        GBridgeManager.registerEvent(mTunnel,UPGRADE_DOWNLOADING);
        ServiceManager.get().getService(IUpgradeService.class).startForceUpgrade(mGameApplication.getCurrentActivity());
    }

    @GBridgeMethod(callName = "cancelCustomUpgrade")
    public void cancelCustomUpgrade(){
        // No reply and no event are produced here. Any outcome of the cancel comes only from the
        // service.
        ServiceManager.get().getService(IUpgradeService.class).cancelUpgrade();
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
