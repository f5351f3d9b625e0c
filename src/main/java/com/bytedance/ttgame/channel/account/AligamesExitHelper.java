package com.bytedance.ttgame.channel.account;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.uc.gamesdk.UCGameSdk;

import com.bytedance.ttgame.channel.RealChannel;

/**
 * 调起 UC SDK 退出确认；结果由 SDK 事件 15/16 返回
 */
public class AligamesExitHelper {

    public void exit(Context context) {
        try {
            UCGameSdk.defaultSdk().exit(context instanceof Activity ? (Activity) context : null, null);
        } catch (AliLackActivityException e) {
            Log.e(RealChannel.T, "exit failed - " + e);
        }
    }
}
