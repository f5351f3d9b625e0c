package gsdk.library.wrapper_net;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import gsdk.library.wrapper_utility.Logger;

/**
 * Opens a channel's long connection to the channel server (host:port in the system property
 * "gsdk.wschannel.address"), hands it to the controller with an active heartbeat, and reconnects
 * after the retry policy's delay when it drops. Frames are text lines; "ping" is answered "pong".
 */
public class ConnectTask {
    public static final String ADDRESS_PROPERTY = "gsdk.wschannel.address";
    private static final String TAG = "WsChannelSdk_ok";
    private final RetryPolicy retryPolicy = new RetryTimesPolicy(null);
    private ChannelCallback callback;
    private WsChannelController controller;
    private AdaptiveHeartBeatStrategy config;
    private Handler handler;
    private volatile Socket socket;
    private volatile HeartbeatStrategy strategy;
    private volatile boolean stopped;

    private final ChannelCallback heartbeatCallback = new ChannelCallback() {
        @Override
        public void onOpened() {
            callback.onOpened();
        }

        @Override
        public void onClosed() {
            callback.onClosed();
        }

        @Override
        public void sendPing() {
            if (write("ping") && strategy != null) {
                strategy.onPingSent();
            }
        }

        @Override
        public void disconnect() {
            close();
        }
    };

    public void execute(ChannelCallback callback, WsChannelController controller, AdaptiveHeartBeatStrategy config,
                        Handler handler) {
        this.callback = callback;
        this.controller = controller;
        this.config = config;
        this.handler = handler;
        this.stopped = false;
        connect();
    }

    /** Starts counting reconnect attempts again. */
    public void reset() {
        retryPolicy.reset();
    }

    /** Closes the connection for good. */
    public void disconnect() {
        stopped = true;
        close();
    }

    /** Sends one text frame; false when not connected. */
    public boolean write(String frame) {
        Socket s = socket;
        if (s == null) {
            return false;
        }
        try {
            OutputStream out = s.getOutputStream();
            synchronized (this) {
                out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            return true;
        } catch (IOException e) {
            Logger.d(TAG, "send failed: " + e);
            return false;
        }
    }

    private void connect() {
        Thread reader = new Thread(this::run, "wschannel-connect");
        reader.setDaemon(true);
        reader.start();
    }

    private void run() {
        String address = System.getProperty(ADDRESS_PROPERTY);
        Socket s = new Socket();
        try {
            int colon = address.lastIndexOf(':');
            s.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))),
                    (int) Math.max(1000, config.getTimeout()));
        } catch (Exception e) {
            Logger.d(TAG, "connect failed: " + e);
            retryLater();
            return;
        }
        socket = s;
        handler.post(() -> {
            heartbeatCallback.onOpened();
            strategy = new ActiveHeartbeatStrategy(heartbeatCallback, this, config, handler);
            controller.setChannel(strategy);
            controller.onConnected();
        });
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                final String frame = line;
                handler.post(() -> {
                    if ("pong".equals(frame)) {
                        strategy.onPong();
                    } else {
                        controller.send(new NetResponse(null, frame.getBytes(StandardCharsets.UTF_8)));
                    }
                });
            }
        } catch (IOException e) {
            Logger.d(TAG, "connection lost: " + e);
        }
        close();
        handler.post(heartbeatCallback::onClosed);
        retryLater();
    }

    private void retryLater() {
        if (stopped) {
            return;
        }
        long delay = retryPolicy.getDelay(null);
        if (delay != RetryPolicy.NO_DELAY) {
            handler.postDelayed(this::connect, delay);
        }
    }

    private void close() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
