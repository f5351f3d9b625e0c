/*
 * Keeps the registered push apps by id and owns one lazily created socket connection that it
 * listens to for every state change. `register` stores an app and calls `connectIfNeeded`, which
 * opens the socket only when it is absent or disconnected and an app exists. Handshake, heartbeat
 * and app-list sends each act only in specific socket states; in other states they run the
 * caller's `ReadyCallback` instead, which the code here uses to retry connecting. Each state
 * change is copied into the static `state` field and then forwarded to every registered app, and
 * incoming data is routed to the app with the matching id.
 */
package gsdk.impl.push;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import gsdk.impl.push.PushBatchMessage.BatchItem;
import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.NetworkUtils;
import gsdk.library.wrapper_utility.StringUtils;

public class PushConnectionManager implements StateChangeListener {

    /**
     * Static, so it is shared by every manager; `onStateChanged` sets it to each transition's
     * target state.
     */
    public static PushSocketState state = PushSocketState.SOCKET_DISCONNECTED;

    /**
     * Used by `sendHandShake` to pick the app whose identity is sent; `dispatchData` uses its own
     * `appId` parameter instead.
     */
    final long appId;

    /**
     * Only the lazy creation of `connection` in `connect` takes this lock.
     */
    static final Object lock = new Object();

    @SuppressLint("UseSparseArrays")
    private final Map<Long, PushApp> connections = new HashMap<Long, PushApp>();

    private Context context;
    private PushConnection connection = null;

    public PushConnectionManager(long appId, Context context) {
        this.appId = appId;
        // Stored as the application context so `dispatchData` can hand it to apps.
        this.context = context.getApplicationContext();
    }

    /**
     * Connect to push server
     *
     * @throws IOException
     */
    private void connect(final Context context) throws IOException {
        if (Logger.isEnabled()) {
            Logger.log("PushService", "startConnection");
        }
        synchronized (lock) {

            // The connection is built once and reused until `closeConnection` clears it.
            if (null == connection) {
                connection = new PushSocketConnection(
                        context.getApplicationContext(), this);
            }
        }

        // The socket is opened only from SOCKET_DISCONNECTED with a network available; this
        // manager is subscribed to ALL state changes first, so it hears every one of them.
        if (connection.getState() == PushSocketState.SOCKET_DISCONNECTED && NetworkUtils.isNetworkAvailable(context)) {
            if (Logger.isEnabled()) {
                Logger.log("PushService", "connect");
            }
            // Removing the listener before adding it keeps repeated connects on a reused
            // connection from stacking subscriptions, as far as `subscribe` adds one per call.
            connection.unsubscribe(PushSocketState.ALL, this);
            connection.subscribe(PushSocketState.ALL, this);
            connection.open();
        } else if ((connection.getState() == PushSocketState.HANDSSHAKEED || connection
                .getState() == PushSocketState.REGISTERED)) {
            // The socket is already handshaked or registered, so the current app list is sent
            // again; the callback runs only if the state has changed and no longer allows sending.
            sendAppList(context, new ReadyCallback() {

                @Override
                public void onReady() {
                    connectIfNeeded(context);
                }
            });
        }
    }

    /**
     * Close connection to push server
     */
    public void closeConnection() {
        // Clearing the reference makes the next `connect` build a new `PushSocketConnection`.
        if (null != connection) {
            if (Logger.isEnabled()) {
                Logger.log("PushService", "closeConnection");
            }
            connection.close();
            connection = null;
        }
    }

    /**
     * Send heart beat packet
     */
    public void sendHeartBeat(final Context context, ReadyCallback readyCallback) {
        if (context == null) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.log("PushService", " PushAppManager sendHeartBeat");
        }
        // This relies on state codes being ordered, so it covers every state from
        // `SOCKET_CONNECTED` up to, but not including, `SOCKET_DISCONNECTING`. An `IOException` is
        // logged rather than thrown, and the callback is not run in that case.
        if (null != connection &&
                connection.getState().getCode() >= PushSocketState.SOCKET_CONNECTED.getCode()
                && connection.getState().getCode() < PushSocketState.SOCKET_DISCONNECTING.getCode()) {

            try {
                connection.sendHeartBeat();
            } catch (IOException e) {
                PushErrorLogger.logError(e);
            }
        } else {
            if (null != readyCallback) {
                readyCallback.onReady();
            }
        }
    }

    /**
     * Init connection
     */
    public void sendHandShake(final Context context, ReadyCallback readyCallback) {
        if (context == null) {
            return;
        }

        if (Logger.isEnabled()) {
            Logger.log("PushService", " PushAppManager sendHandShake");
        }
        // A handshake is only possible right after the socket connects. With no app registered
        // under `appId`, it returns without running the callback.
        if (null != connection && connection.getState() == PushSocketState.SOCKET_CONNECTED) {

            PushApp app = connections.get(appId);
            if (null == app) {
                return;
            }
            try {
                PushAckMessage msg = new PushAckMessage();
                msg.version = 1;
                msg.type = (byte) (NetworkUtils.getNetworkType(context).getValue());
                String clientUdid = app.getClientUdid();
                String deviesId = app.getDeviceId();
                long appId = app.getAppId();
                long installId = app.getInstallId();
                // If the app identity is incomplete, it returns without sending and without
                // running the callback, so nothing is retried from here.
                if (StringUtils.isEmpty(clientUdid) || 0 == appId || 0 == installId) {
                    if (Logger.isEnabled()) {
                        Logger.log("PushService", "Applog not ready");
                    }
                    return;
                }
                if (Logger.isEnabled()) {
                    Logger.log("PushService", "AppLog.KEY_CLIENTUDID " + clientUdid + "_" + appId);
                }

                if (Logger.isEnabled()) {
                    Logger.log("PushService", "AppLog.KEY_DEVICE_ID " + deviesId);
                }

                // `parseLong` throws on a null or non-numeric device id; the catch below logs it
                // and no register message is sent.
                msg.deviceId = Long.parseLong(deviesId);
                // For example, udid "abc" and app id 42 give "abc_42".
                msg.carrier = clientUdid + "_" + appId;
                msg.installId = installId;
                connection.sendRegister(msg);
            } catch (Exception e) {
                PushErrorLogger.logError(e);
            }
        } else {
            if (null != readyCallback)
                readyCallback.onReady();
        }
    }

    /**
     * Register push app
     */
    public void register(PushApp app, Context context) {
        if (Logger.isEnabled()) {
            Logger.log("PushService", "register");
        }
        try {
            if (null != app && null != context) {
                if (Logger.isEnabled()) {
                    Logger.log("PushService", "openConnection");
                }
                // The app is stored before connecting because `connectIfNeeded` does nothing while
                // the map is empty.
                connections.put(app.getAppId(), app);
                connectIfNeeded(context);
            } else {
                if (Logger.isEnabled()) {
                    Logger.log("PushService", "app == null || context == null");
                }
            }
        } catch (Exception e) {
            PushErrorLogger.logError(e);
        }
    }

    /**
     * UnRegister push app
     */
    public void unregister(long appId, final Context context) {
        // Removing the last app closes the socket; otherwise the shrunken list is sent to the
        // server.
        connections.remove(appId);
        if (null == connections || connections.isEmpty()) {
            closeConnection();
        } else {
            sendAppList(context, new ReadyCallback() {

                @Override
                public void onReady() {
                    connectIfNeeded(context);
                }
            });
        }
    }

    /**
     * Reg Apps when needed,and send to server
     */
    public void sendAppList(final Context context, final ReadyCallback readyCallback) {
        if (context == null) {
            return;
        }
        try {
            // These are the same states in which `connect` re-sends the list instead of opening
            // the socket.
            if (null != connection
                    && (connection.getState() == PushSocketState.HANDSSHAKEED || connection
                    .getState() == PushSocketState.REGISTERED)) {

                PushBatchMessage items = new PushBatchMessage();

                // Builds one batch item per registered app, in HashMap iteration order, which is
                // unspecified.
                Set<Entry<Long, PushApp>> regApps = connections.entrySet();
                for (Entry<Long, PushApp> e : regApps) {

                    BatchItem oneapp = items.new BatchItem();
                    PushApp app = e.getValue();
                    oneapp.id = app.getAppId();
                    // The item's `index` field carries the install id.
                    oneapp.index = app.getInstallId();
                    oneapp.enabled = app.isEnabled();
                    if (Logger.isEnabled()) {
                        Logger.log("PushService",
                                "register app :  app_id : " + oneapp.id + " install_id : "
                                        + String.valueOf(oneapp.index)
                                        + " enable : " + String.valueOf(oneapp.enabled));
                    }
                    items.items.add(oneapp);
                }

                connection.sendAppList(items);
            } else {
                if (null != readyCallback) {
                    readyCallback.onReady();
                }
            }
        } catch (NullPointerException e) {
            PushErrorLogger.logError(e);
        } catch (Exception e) {
            PushErrorLogger.logError(e);
        }
    }

    /**
     * Acts only when there is no connection or it is disconnected and at least one app is
     * registered; any other state is left alone.
     */
    private void connectIfNeeded(Context context) {

        if (context == null) {
            return;
        }
        if (Logger.isEnabled() && null != connection) {
            Logger.log("PushService", "Current Connection State = " + connection.getState());
        }
        if (null == connection || connection.getState() == PushSocketState.SOCKET_DISCONNECTED) {
            try {

                if (null != connections && !connections.isEmpty()) {
                    connect(context);
                }
            } catch (IOException e) {
                PushErrorLogger.logError(e);
            }
        }
    }

    /**
     * Data for an unknown app id is dropped; exceptions thrown by the app are logged.
     */
    public void dispatchData(long appId, byte[] array) {
        PushApp app = connections.get(appId);
        if (null != app) {
            try {
                app.onData(context, array);
            } catch (Exception e) {
                PushErrorLogger.logError(e);
            }
        }
    }

    @Override
    public void onStateChanged(StateChange stateChange) {
        // The shared state is updated before any app is notified, so apps reading `state` see the
        // new value.
        state = stateChange.getToState();
        for (PushApp app : connections.values()) {
            app.onStateChanged(stateChange);
        }
    }

    /**
     * Run when a send cannot happen because the socket is not in the needed state.
     */
    public interface ReadyCallback {

        void onReady();
    }

}
