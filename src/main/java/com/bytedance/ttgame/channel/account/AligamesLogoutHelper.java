package com.bytedance.ttgame.channel.account;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.uc.gamesdk.UCGameSdk;

import com.bytedance.ttgame.channel.RealChannel;

/**
 * 调起 UC SDK 登出；结果由 SDK 事件 13/14 返回
 */
public class AligamesLogoutHelper {

    public void logout(Activity activity) {
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException e) {
            Log.e(RealChannel.T, "logout failed - " + e);
        }
    }
}
