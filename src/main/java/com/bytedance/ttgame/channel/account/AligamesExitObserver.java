package com.bytedance.ttgame.channel.account;

import android.content.Context;

import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.channelapi.IChannelCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself on the default EventBus as soon as it is built and hears one exit result;
 * the bus holds it, so finalize alone would never come.
 */
public class AligamesExitObserver {
    private IChannelCallback<String> callback;
    private Context ctx;

    public AligamesExitObserver(Context context, IChannelCallback<String> iChannelCallback) {
        this.ctx = context;
        this.callback = iChannelCallback;
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(AligamesExitEvent aligamesExitEvent) {
        EventBus.getDefault().unregister(this);
        // Only a "success" result reports code 0 with an empty message; any other result is
        // ignored. When isHgame is true, the process is killed after the callback.
        if (aligamesExitEvent.getResult().equals("success")) {
            this.callback.onResult(0, "");
            if (MiscUtilKt.isHgame(this.ctx)) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    @Override
    protected void finalize() {
        EventBus.getDefault().unregister(this);
    }
}
