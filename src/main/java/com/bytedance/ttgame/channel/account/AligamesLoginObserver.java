package com.bytedance.ttgame.channel.account;

import com.bytedance.ttgame.channel.RealChannel;
import com.bytedance.ttgame.channel.commondep.DataLoggerHelper;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Turns Aligames login events from EventBus into the channel login result: {"sid": ...}, the
 * data the server-side verify takes.
 */
public class AligamesLoginObserver {

    private static AligamesLoginObserver mAligamesLoginObserver;
    private final RealChannel realChannel;
    private final IChannelCallback<String> loginCallback;

    /**
     * Each call replaces the previous observer, so only the latest login callback hears the result.
     */
    public static AligamesLoginObserver getInstance(RealChannel realChannel, IChannelCallback<String> loginCallback) {
        if (mAligamesLoginObserver != null) {
            EventBus.getDefault().unregister(mAligamesLoginObserver);
        }
        mAligamesLoginObserver = new AligamesLoginObserver(realChannel, loginCallback);
        return mAligamesLoginObserver;
    }

    private AligamesLoginObserver(RealChannel realChannel, IChannelCallback<String> loginCallback) {
        this.realChannel = realChannel;
        this.loginCallback = loginCallback;
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(AligamesLoginEvent event) {
        HashMap<String, String> data = new HashMap<>();
        data.put("sid", event.getSid());
        DataLoggerHelper.dataLog(realChannel.dataLogger, DataLoggerHelper.EVENT_LOGIN_SUCC);
        if (loginCallback != null) {
            loginCallback.onResult(0, new Gson().toJson(data));
        }
    }
}
