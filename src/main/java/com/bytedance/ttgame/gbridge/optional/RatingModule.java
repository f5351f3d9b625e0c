package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;

/**
 * The rating module OptionalModuleCompat registers on the game's call; like GPMMonitorModule it
 * exposes no bridge methods of its own and only reports the tunnel it was built with.
 */
public class RatingModule implements BaseModule {
    private String mTunnel;
    private IApplicationProvider mGameApplication;

    public RatingModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
