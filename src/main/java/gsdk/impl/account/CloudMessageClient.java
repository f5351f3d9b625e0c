/*
 * Bridges a message transport to a MessageListener. Outgoing messages and commands are wrapped in
 * MessageInfo envelopes carrying this user's id, and any send the transport rejects is held in
 * pendingMessages until a later reconnect replays it. Incoming JSON text is parsed, and text
 * messages are acknowledged at once. Parsed messages, events and commands are posted to the main
 * looper before they reach the listener, while connection callbacks call the listener directly and
 * drive reconnects until destroy() sets the destroyed flag.
 */
package gsdk.impl.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.cloudplay.bytemsgsdk.MessageInfo;
import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CloudMessageClient {
    private static final int MSG_MESSAGE = 1;
    private static final int MSG_STATUS = 2;
    private static final int MSG_CMD = 3;
    private final Context appContext;
    private final String appId;
    private Transport transport;
    private MessageListener listener;
    private String userId;
    private boolean destroyed;
    private boolean connected;
    /**
     * Separates the first onConnected, which fires onReady, from later ones, which replay
     * pendingMessages.
     */
    private boolean connectedOnce;
    /**
     * Holds both plain messages and commands, and every access locks on the list itself; replay
     * tells the two apart with instanceof.
     */
    private LinkedList<ByteMessage> pendingMessages = new LinkedList<>();
    /**
     * Runs on the main looper, so every listener call made here happens on the main thread;
     * msg.what says which payload type msg.obj holds.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MESSAGE:
                    CloudMessageClient.this.dispatchMessage((MessageInfo) msg.obj);
                    break;
                case MSG_STATUS:
                    if (listener != null) {
                        final String val = (String) msg.obj;
                        listener.onText(val);
                    }
                    break;
                case MSG_CMD:
                    if (listener != null) {
                        final CmdMessage cmd = (CmdMessage) msg.obj;
                        listener.onMessage(cmd);
                    }
                    break;
            }
        }
    };

    public CloudMessageClient(Context ctx, Transport transport, String userId, String appId) {
        this.appContext = ctx.getApplicationContext();
        this.transport = transport;
        this.userId = userId;
        // connectionListener is declared below, but all instance field initializers run before
        // this constructor body, so it is already set here.
        this.transport.setListener(connectionListener);
        this.appId = appId;
    }

    private final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onConnected() {
            connected = true;
            // onReady is sent only on the first connection and only if a listener is set by then,
            // so setListener should come before that connection completes.
            if (!connectedOnce) {
                connectedOnce = true;
                if (listener != null) {
                    listener.onReady();
                }
            } else {
                MsgLog.debug("reconnect succcess, pendingSize=" + pendingMessages.size());
                // Process pending messages
                List<ByteMessage> snapshot;
                // The list is copied and cleared under the lock, then resent outside it, so a
                // resend that fails again re-queues itself for the next reconnect instead of being
                // met again in this loop.
                synchronized (pendingMessages) {
                    snapshot = new ArrayList<>(pendingMessages);
                    pendingMessages.clear();
                }
                for (ByteMessage p : snapshot) {
                    // Commands go back through sendCommand so they keep type 2 and the SYSTEM
                    // source.
                    if (p instanceof CmdMessage) {
                        sendCommand((CmdMessage) p);
                    } else {
                        sendMessage(p);
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {
            tryReconnect();
        }

        @Override
        public void onError(int code, String description) {
            switch (code) {
                // A failed connection clears connected and is reported as error 4 with a fixed
                // text; code 3 reconnects; any other code is passed through unchanged.
                case Constants.CODE_CONNECT_FAILED:
                    connected = false;
                    if (listener != null) {
                        listener.onError(4, "Not in cloud Runtime.");
                    }
                    break;
                case 3:
                    tryReconnect();
                    break;
                default:
                    if (listener != null) {
                        listener.onError(code, description);
                    }
                    break;
            }
        }

        @Override
        public void onText(String body) {
            MessageInfo<? extends ByteMessage> message = null;
            try {
                // A class literal cannot carry a type argument, so this hand-built type describes
                // MessageInfo<ByteMessage> for the generic parse.
                Type msgType = new ParameterizedType() {
                    @Override
                    public Type[] getActualTypeArguments() {
                        return new Type[]{ByteMessage.class};
                    }

                    @Override
                    public Type getRawType() {
                        return MessageInfo.class;
                    }

                    @Override
                    public Type getOwnerType() {
                        return null;
                    }
                };
                message = GsonUtils.fromJson(body, msgType);

            } catch (Exception e) {
                // On a parse failure the listener gets error 7 with the raw body, and message
                // stays null so nothing is dispatched.
                e.printStackTrace();
                if (listener != null) {
                    listener.onError(7, "formating string:" + body);
                }
            }

            if (message != null) {
                // Text messages are acknowledged right away
                if (message.getType() == 0) {
                    // The ack is sent on this callback's thread, before the message is posted for
                    // dispatch, and echoes the payload's mid.
                    sendAck(message.getMessage());
                }

                Message msg = Message.obtain();
                msg.what = MSG_MESSAGE;
                msg.obj = message;
                mainHandler.sendMessage(msg);
            }
        }

        @Override
        public void onEvent(String application) {
            Message msg = Message.obtain();
            msg.what = MSG_STATUS;
            msg.obj = application;
            mainHandler.sendMessage(msg);
        }

        @Override
        public void onMessage(CmdMessage request) {
            Message msg = Message.obtain();
            msg.what = MSG_CMD;
            msg.obj = request;
            mainHandler.sendMessage(msg);
        }
    };

    /**
     * Type 0 reaches the listener as onByteMessage, and type 1, an acknowledgement, becomes
     * onEvent with code 0 and the acknowledged id; other types are ignored.
     */
    private void dispatchMessage(MessageInfo<? extends ByteMessage> message) {
        switch (message.getType()) {
            case 0:
                MsgLog.debug("onMessage.type:TYPE_TEXT, onMessage:" + message);
                if (listener != null) {
                    listener.onByteMessage(message.getUserId(), message.getMessage());
                }
                break;
            case 1:
                MsgLog.debug("onMessage.type:TYPE_ACK, onMessage:" + message);
                if (listener != null) {
                    listener.onEvent(0, message.getAckId(), message.getUserId());
                }
                break;

        }
    }

    /**
     * Builds a type-1 envelope with this client's user id and the received mid, the form
     * dispatchMessage reads back as an acknowledgement.
     */
    private void sendAck(ByteMessage message) {
        MessageInfo<ByteMessage> info = new MessageInfo<>(1);
        info.setUserId(userId);
        info.setAckId(message.mid);
        transport.send(Constants.Source.CLIENT, info);
    }


    private void tryReconnect() {
        MsgLog.debug("call reconnect: mdestory=" + destroyed);
        if (!destroyed) {
            connect();
        }
    }


    public void connect() {
        transport.connect(appContext, appId, userId);
    }

    public void setListener(MessageListener ll) {
        listener = ll;
    }

    /**
     * A nonzero result from transport.send counts as failure and queues the original message,
     * which is not retried until the next reconnect.
     */
    public void sendMessage(ByteMessage message) {
        MessageInfo<ByteMessage> info = new MessageInfo<>(0);
        info.setUserId(userId);
        info.setMessage(message);
        int code = transport.send(Constants.Source.CLIENT, info);
        if (code != 0) {
            synchronized (pendingMessages) {
                pendingMessages.add(message);
            }
        }
    }

    public void sendCommand(CmdMessage cmd) {
        MessageInfo<CmdMessage> info = new MessageInfo<>(2);
        info.setUserId(userId);
        info.setMessage(cmd);
        int code = transport.send(Constants.Source.SYSTEM, info);
        if (code != 0) {
            synchronized (pendingMessages) {
                pendingMessages.add(cmd);
            }
        }
    }

    public String createStream(int capacity) {
        return transport.createStream(capacity);
    }

    public int sendBytes(String name, byte[] data, int off, int len) {
        return transport.sendBytes(name, data, off, len);
    }

    public void closeStream(String streamId) {
        transport.closeStream(streamId);
    }

    public void registerCallback(String name, DataListener cb) {
        transport.registerListener(name, cb);
    }

    /**
     * destroyed is set before disconnecting, so a disconnect callback cannot start a new
     * connection; queued messages are discarded unsent.
     */
    public void destroy() {
        destroyed = true;
        transport.disconnect(appContext);
        synchronized (pendingMessages) {
            pendingMessages.clear();
        }
    }

    /**
     * Set by onConnected and cleared only by a CODE_CONNECT_FAILED error.
     */
    public boolean isConnected() {
        return connected;
    }
}
