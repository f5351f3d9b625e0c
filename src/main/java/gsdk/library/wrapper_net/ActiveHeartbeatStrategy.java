/*
 * Runs a ping/pong heartbeat on an Android Handler while the app is active. The ping task
 * reschedules itself every ping interval and asks the listener to send a ping. onPingSent then
 * arms a pong timeout, and onPong cancels it. If the timeout fires while a pong is still awaited,
 * all timers stop and the listener is asked to disconnect. Incoming events push the next ping
 * back, and start must be called before any ping is scheduled.
 */
package gsdk.library.wrapper_net;

import android.os.Handler;

import gsdk.library.wrapper_utility.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 活跃模式心跳策略
 */
public class ActiveHeartbeatStrategy implements HeartbeatStrategy {
    private ChannelCallback listener;
    private ConnectTask connection;
    private AdaptiveHeartBeatStrategy config;
    /**
     * True from onPingSent until a pong arrives or the timeout fires; the timeout task clears it
     * atomically, so a timeout that runs after a pong does nothing.
     */
    private AtomicBoolean awaitingPong = new AtomicBoolean(false);
    private final Handler handler;

    public ActiveHeartbeatStrategy(ChannelCallback listener, ConnectTask connection, AdaptiveHeartBeatStrategy config, Handler handler) {
        this.listener = listener;
        this.connection = connection;
        this.config = config;
        this.handler = handler;
    }

    @Override
    public void start() {
        // Stores the ping interval as the next interval before the first ping is queued.
        config.setNextInterval(config.getPingInterval());
        scheduleNextPing();
    }

    @Override
    public void onPong() {
        Logger.debug("WsChannelSdk_ok", "收到pong");
        awaitingPong.set(false);
        // Removing the queued timeout here is what keeps a pong that arrives in time from leading
        // to a disconnect.
        handler.removeCallbacks(pongTimeoutTask);
    }

    @Override
    public void onPingSent() {
        Logger.debug("WsChannelSdk_ok", "ping sent，waiting for pong");
        // Only arms the pong timeout; the ping itself is sent by the listener from pingTask.
        sendPing();
    }

    //应用状态变化
    @Override
    public void onStateChanged(AppState appState) {
        /**当应用到后台时关闭心跳*/
        if (appState == AppState.STATE_BACKGROUND) {
            connection.reset();
            cancelTimers();
        }
    }

    @Override
    public void onEvent(NetResponse netResponse) {
        // A received event counts as proof the channel is alive. With a 30000 ms interval, an
        // event at 20 s moves the next ping from 30 s to 50 s.
        scheduleNextPing();
    }

    @Override
    public void stop() {
        cancelTimers();
        connection.disconnect();
    }

    @Override
    public ChannelState getState() {
        return ChannelState.ACTIVE;
    }

    private void cancelTimers() {
        handler.removeCallbacks(pongTimeoutTask);
        handler.removeCallbacks(pingTask);
        awaitingPong.set(false);
    }

    private void scheduleNextPing() {
        long delay = config.getPingInterval();
        Logger.debug("WsChannelSdk_ok", "interval :" + delay + " ms,the next time to send heartbeat is " +
                AppUtils.formatTime(System.currentTimeMillis() + delay));
        // Removing before posting keeps at most one ping task pending.
        handler.removeCallbacks(pingTask);
        handler.postDelayed(pingTask, delay);
    }

    private void sendPing() {
        awaitingPong.set(true);
        handler.removeCallbacks(pongTimeoutTask);
        handler.postDelayed(pongTimeoutTask, config.getReceiveTimeout());
    }

    private Runnable pongTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // getAndSet lets only one run act on a given wait, even if the task was posted twice.
            if (awaitingPong.getAndSet(false)) {
                cancelTimers();
                if (listener != null) {
                    Logger.debug("WsChannelSdk_ok", "heartbeat timeout，ready to disconnect");
                    listener.disconnect();
                }
            }
        }
    };

    private Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                // Rescheduling before sending keeps pings repeating even when no events arrive.
                scheduleNextPing();
                listener.sendPing();
            }
        }
    };
}
