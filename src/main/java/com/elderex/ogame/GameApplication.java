package com.elderex.ogame;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;

/**
 * The game's Application: starts the SDK as IRocketCnApi asks, initAfterAttachBaseContext then
 * init, in onCreate. The module manager gets the context in attachBaseContext, so that RocketCn
 * finds its service in the assets.
 */
public class GameApplication extends Application {
    private static final String TAG = "GameApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ModuleManager.INSTANCE.setAppContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only from here on is the app its own application context, which the SDK's start reads.
        RocketCn.getInstance().initAfterAttachBaseContext(this);
        RocketCn.getInstance().init(this, new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                Log.d(TAG, "SDK init success, did: " + initResult.did);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                Log.e(TAG, "SDK init failed: " + gsdkError);
            }
        });
    }
}
