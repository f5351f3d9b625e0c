/*
 * Lets bridge callers show or hide the debug floating icon. Both calls go to the same debug
 * service method and differ only in the boolean they pass. Neither call takes parameters or
 * returns a result.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.debug.api.IDebugService;

public class DebugSdkModule implements BaseModule {
    private String mTunnel;
    private IApplicationProvider mGameApplication;

    public DebugSdkModule(String tunnel, IApplicationProvider gameApplication) {
        this.mTunnel = tunnel;
        this.mGameApplication = gameApplication;
    }

    @GBridgeMethod(callName = "showMagicBox")
    // 打开魔术盒
    public void showMagicBox() {
        SdkLog.i("SdkInteraction", "showMagicBox");
        // Passing true shows the floating icon.
        ServiceManager
                .get()
                .getService(IDebugService.class)
                .showDebugFloatIcon(true);
    }

    @GBridgeMethod(callName = "hideMagicBox")
    // 隐藏魔术盒
    public void hideMagicBox() {
        SdkLog.i("SdkInteraction", "hideMagicBox");
        // Passing false hides the icon through the same service method that showMagicBox uses.
        ServiceManager
                .get()
                .getService(IDebugService.class)
                .showDebugFloatIcon(false);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
