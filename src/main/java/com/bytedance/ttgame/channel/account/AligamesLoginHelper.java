package com.bytedance.ttgame.channel.account;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.uc.gamesdk.UCGameSdk;

import com.bytedance.ttgame.channel.RealChannel;
import com.bytedance.ttgame.channel.commondep.DataLoggerHelper;

/**
 * 调起 UC SDK 登录；结果由 SDK 事件 4/5 返回
 */
public class AligamesLoginHelper {
    private final RealChannel realChannel;

    public AligamesLoginHelper(RealChannel realChannel) {
        this.realChannel = realChannel;
    }

    public void login(Activity activity) {
        try {
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            Log.e(RealChannel.T, "login failed - " + e);
            DataLoggerHelper.dataLog(realChannel.dataLogger, DataLoggerHelper.EVENT_LOGIN_FAIL, 997, e.toString());
        }
    }
}
