/*
 * Stores the tunnel name and application provider, answers getBridgeTunnel with that tunnel, and
 * declares no bridge methods.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;

public class GPMMonitorModule implements BaseModule {
    private String mTunnel;
    private IApplicationProvider mGameApplication;

    public GPMMonitorModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
