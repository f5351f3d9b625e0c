package com.bytedance.ttgame.channel.account;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.uc.gamesdk.UCGameSdk;

import com.bytedance.ttgame.channel.RealChannel;
import com.bytedance.ttgame.channel.commondep.DataLoggerHelper;

/**
 * 调起 UC SDK 登录；结果由 SDK 事件 4/5 返回。SDK 拒绝调用（缺少 activity）时返回 false，不会再有事件。
 */
public class AligamesLoginHelper {
    private final RealChannel realChannel;

    public AligamesLoginHelper(RealChannel realChannel) {
        this.realChannel = realChannel;
    }

    public boolean login(Activity activity) {
        try {
            UCGameSdk.defaultSdk().login(activity, null);
            return true;
        } catch (AliLackActivityException e) {
            Log.e(RealChannel.T, "login failed - " + e);
            DataLoggerHelper.dataLog(realChannel.dataLogger, DataLoggerHelper.EVENT_LOGIN_FAIL, 997, e.toString());
            return false;
        }
    }
}
