/*
 * Handles the bridge call "requestSetDebugMode" by writing the "event_send_host" entry in the
 * current Activity's "tt_game" shared preferences. It writes "test" when debug is true and an
 * empty string otherwise. Nothing is sent back to the caller.
 */
package com.bytedance.ttgame.gbridge.module;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;

/**
 *  test module
 */
public class TestModule implements BaseModule {


    private String mTunnel;

    public TestModule(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.mApplication = application;
    }

    private IApplicationProvider mApplication;

    /**
     *  changeEventHost
     */
    @GBridgeMethod(callName = "requestSetDebugMode")
    public void changeEventHost(@GBridgeParam("debug") boolean isDebug) {
        Activity activity = mApplication.getCurrentActivity();
        // Both branches write the same key, so switching debug off overwrites the value with ""
        // rather than removing it. apply saves in the background and reports no failure.
        if (isDebug) {
            // test
            activity.getSharedPreferences("tt_game",
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit()
                    .putString("event_send_host", "test").apply();
        } else {
            activity.getSharedPreferences("tt_game",
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit()
                    .putString("event_send_host", "").apply();
        }
    }



    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
