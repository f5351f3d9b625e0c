package com.bytedance.ttgame.channel.account;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.uc.gamesdk.UCGameSdk;

import com.bytedance.ttgame.channel.RealChannel;

/**
 * 调起 UC SDK 登出；结果由 SDK 事件 13/14 返回。SDK 拒绝调用（缺少 activity）时返回 false，不会再有事件。
 */
public class AligamesLogoutHelper {

    public boolean logout(Activity activity) {
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
            return true;
        } catch (AliLackActivityException e) {
            Log.e(RealChannel.T, "logout failed - " + e);
            return false;
        }
    }
}
