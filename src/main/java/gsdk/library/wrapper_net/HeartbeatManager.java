/*
 * Keeps a connection alive by posting a ping on the given Handler every interval and treating a
 * missing pong within pongTimeout as a dead link. start stores the connection, may replace the
 * interval from the handshake response's "Handshake-Options" header, then posts the first ping.
 * Each ping run sends, arms a pong timeout and reposts itself. onPong clears the pending flag and
 * timeout; if the timeout fires first, the heartbeat is cancelled and the TimeoutListener is told.
 */
package gsdk.library.wrapper_net;

import android.os.Handler;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import gsdk.library.wrapper_utility.Logger;
import okio.ByteString;

public class HeartbeatManager {

    private Connection connection;
    /**
     * Starts at 270000 ms (4 × 60000 + 30000), four and a half minutes; applyHandshakeOptions may
     * overwrite it.
     */
    private long pingInterval = 4 * 60 * 1000 + 30 * 1000;
    private long defaultPingInterval = pingInterval;
    private long originalPingInterval = defaultPingInterval;
    /**
     * Set when a ping goes out, cleared by onPong or cancelHeartbeat; the timeout task acts only
     * if it is still set.
     */
    private AtomicBoolean pongPending = new AtomicBoolean(false);
    private Runnable pongTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // 心跳的pong超时回调
            if (pongPending.getAndSet(false)) {
                // Reached only when no pong cleared the flag first; cancelling stops the ping loop
                // before the listener reacts.
                cancelHeartbeat();
                if (null != timeoutListener) {
                    timeoutListener.onTimeout();
                }
            }
        }
    };

    private Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            sendPing();
            // Reposting after each send makes pinging periodic until cancelHeartbeat removes the
            // queued task.
            schedulePing();
        }
    };

    private final Handler handler;
    private final TimeoutListener timeoutListener;
    /**
     * Milliseconds to wait for a pong after each ping; read each time a timeout is armed.
     */
    private long pongTimeout = 5000;

    HeartbeatManager(Handler handler, TimeoutListener timeoutListener) {
        this.handler = handler;
        this.timeoutListener = timeoutListener;
    }

    void setActive(boolean active) {
    }

    /**
     * 开始心跳定时器
     */
    private void schedulePing() {
        long interval = this.pingInterval;
        final String message = "interval :" + interval + " ms,the next heartbeat is: " + AppUtils.formatTime(System.currentTimeMillis() + interval);
        Logger.d("WsChannelSdk_ok", message);
        // Removing first keeps at most one ping queued, so a repeated start does not double the
        // ping rate.
        handler.removeCallbacks(pingTask);
        handler.postDelayed(pingTask, interval);
    }

    private void sendPing() {//发送一个ping包消息
        try {
            if (connection != null) {
                Logger.d("WsChannelSdk_ok", "send ping");
                connection.ping();
                // Armed only after ping() returns without throwing; with a null connection or a
                // failed ping no timeout is set, yet pingTask still reschedules.
                schedulePongTimeout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void schedulePongTimeout() {
        this.pongPending.set(true);
        this.handler.removeCallbacks(pongTimeoutTask);
        this.handler.postDelayed(pongTimeoutTask, pongTimeout);
    }

    void setPongTimeout(long pongTimeout) {
        this.pongTimeout = pongTimeout;
    }

    void cancelHeartbeat() {
        handler.removeCallbacks(pongTimeoutTask);
        handler.removeCallbacks(pingTask);
        pongPending.set(false);
    }

    /**
     * 收到服务器回复的心跳，清除心跳超时处理
     */
    void onPong(Connection connection, ByteString bytes) {
        Logger.d("WsChannelSdk_ok", "receive pong");
        pongPending.set(false);
        handler.removeCallbacks(pongTimeoutTask);
    }

    long getOriginalPingInterval() {
        return originalPingInterval;
    }

    void start(Connection connection, NetResponse response) {
        this.connection = connection;
        applyHandshakeOptions(response);
        schedulePing();
    }

    private void applyHandshakeOptions(NetResponse response) {
        if (response == null)
            return;
        String handshakeOptions = response.header("Handshake-Options");
        if (!(handshakeOptions == null)) {
            // Example: "ping-interval=30;x=1" splits into "ping-interval=30", then into
            // ["ping-interval", "30"], giving 30000 ms. The first entry that parses wins, a
            // non-numeric value moves on to the next entry, and with no header the interval stays
            // as it was.
            for (String options : handshakeOptions.split(";")) {
                if (!TextUtils.isEmpty(options)) {
                    String[] configItem = options.split("=");
                    if ("ping-interval".equals(configItem[0]) && configItem.length > 1) {
                        String val = configItem[1];
                        try {
                            //按秒 换成 毫秒
                            pingInterval = Long.parseLong(val) * 1000;
                            return;
                        } catch (final NumberFormatException e) {
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on the handler's thread when a sent ping gets no pong within pongTimeout.
     */
    static public interface TimeoutListener {
        void onTimeout();
    }

}
