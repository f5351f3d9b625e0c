package com.bytedance.ttgame.channel.account;

import com.bytedance.ttgame.channelapi.IChannelCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hands one Aligames logout event to the logout callback: 0 for "success", 1 otherwise.
 */
public class AligamesLogoutObserver {
    private final IChannelCallback<String> callback;

    public AligamesLogoutObserver(IChannelCallback<String> callback) {
        this.callback = callback;
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(AligamesLogoutEvent event) {
        EventBus.getDefault().unregister(this);
        if (callback != null) {
            callback.onResult("success".equals(event.getResult()) ? 0 : 1, event.getResult());
        }
    }
}
