package gsdk.impl.push;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gsdk.library.wrapper_utility.Logger;

/**
 * The self-push socket. Frames are a type, a length and a payload. After connecting it asks the
 * manager for the handshake (REGISTER, answered by an ack whose "h" is 0 on success), then for
 * the app list (APP_LIST, acked the same way); HEARTBEAT goes both ways, and DATA frames carry an
 * app id and a text message for that app. The server address is the system property
 * "gsdk.push.socket" (host:port).
 */
public class PushSocketConnection implements PushConnection {
    public static final String ADDRESS_PROPERTY = "gsdk.push.socket";
    public static final int REGISTER = 1, APP_LIST = 2, HEARTBEAT = 3, DATA = 4;

    private final Context context;
    private final PushConnectionManager manager;
    private final Map<PushSocketState, List<StateChangeListener>> listeners = new HashMap<>();
    private volatile PushSocketState state = PushSocketState.SOCKET_DISCONNECTED;
    private Socket socket;
    private DataOutputStream out;

    public PushSocketConnection(Context context, PushConnectionManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public PushSocketState getState() {
        return state;
    }

    @Override
    public synchronized void subscribe(PushSocketState connectionState, StateChangeListener listener) {
        List<StateChangeListener> list = listeners.get(connectionState);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(connectionState, list);
        }
        list.add(listener);
    }

    @Override
    public synchronized boolean unsubscribe(PushSocketState connectionState, StateChangeListener listener) {
        List<StateChangeListener> list = listeners.get(connectionState);
        return list != null && list.remove(listener);
    }

    private void moveTo(PushSocketState next) {
        List<StateChangeListener> notify = new ArrayList<>();
        StateChange change;
        synchronized (this) {
            if (state == next) {
                return;
            }
            change = new StateChange(state, next);
            state = next;
            for (PushSocketState key : new PushSocketState[]{PushSocketState.ALL, next}) {
                if (listeners.get(key) != null) {
                    notify.addAll(listeners.get(key));
                }
            }
        }
        for (StateChangeListener listener : notify) {
            listener.onStateChanged(change);
        }
    }

    @Override
    public void open() {
        final String address = System.getProperty(ADDRESS_PROPERTY, "");
        int colon = address.lastIndexOf(':');
        if (colon < 0) {
            Logger.e("BDPush_Self", "no push server address");
            return;
        }
        moveTo(PushSocketState.SOCKET_CONNECTING);
        Thread reader = new Thread(() -> run(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))),
                "self-push-socket");
        reader.setDaemon(true);
        reader.start();
    }

    private void run(String host, int port) {
        try {
            Socket s = new Socket();
            synchronized (this) {
                socket = s;
                if (state == PushSocketState.SOCKET_DISCONNECTING) {
                    return;
                }
            }
            s.connect(new InetSocketAddress(host, port), 10_000);
            DataInputStream in;
            synchronized (this) {
                socket = s;
                out = new DataOutputStream(s.getOutputStream());
                in = new DataInputStream(s.getInputStream());
            }
            moveTo(PushSocketState.SOCKET_CONNECTED);
            manager.sendHandShake(context, null);
            while (true) {
                int type = in.readInt();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                onFrame(type, payload);
            }
        } catch (IOException e) {
            if (state != PushSocketState.SOCKET_DISCONNECTING) {
                PushErrorLogger.logError(e);
            }
        } finally {
            closeSocket();
            moveTo(PushSocketState.SOCKET_DISCONNECTED);
        }
    }

    private void onFrame(int type, byte[] payload) {
        switch (type) {
            case REGISTER: {
                PushAckMessage ack = new PushAckMessage();
                ack.parse(payload);
                if (ack.status == 0) {
                    moveTo(PushSocketState.HANDSSHAKEED);
                    manager.sendAppList(context, null);
                }
                break;
            }
            case APP_LIST: {
                PushAckMessage ack = new PushAckMessage();
                ack.parse(payload);
                if (ack.status == 0) {
                    moveTo(PushSocketState.REGISTERED);
                }
                break;
            }
            case HEARTBEAT: {
                PushHeartbeatMessage beat = new PushHeartbeatMessage();
                beat.parse(payload);
                Logger.log("BDPush_Self", "heartbeat answered, created at " + beat.createTime);
                break;
            }
            case DATA: {
                long appId = 0;
                for (int i = 0; i < 8; i++) {
                    appId = (appId << 8) | (payload[i] & 0xff);
                }
                byte[] message = new byte[payload.length - 8];
                System.arraycopy(payload, 8, message, 0, message.length);
                manager.dispatchData(appId, message);
                break;
            }
            default:
                Logger.log("BDPush_Self", "unknown frame " + type);
        }
    }

    private synchronized void write(int type, byte[] payload) throws IOException {
        if (out == null || payload == null) {
            throw new IOException("not connected");
        }
        out.writeInt(type);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    @Override
    public void close() {
        if (state == PushSocketState.SOCKET_DISCONNECTED) {
            return;
        }
        moveTo(PushSocketState.SOCKET_DISCONNECTING);
        closeSocket();
    }

    private synchronized void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        out = null;
    }

    @Override
    public void sendRegister(PushAckMessage msg) {
        try {
            write(REGISTER, msg.encode());
        } catch (IOException e) {
            PushErrorLogger.logError(e);
        }
    }

    @Override
    public void sendAppList(PushBatchMessage items) {
        try {
            write(APP_LIST, items.encode());
        } catch (IOException e) {
            PushErrorLogger.logError(e);
        }
    }

    @Override
    public void sendHeartBeat() throws IOException {
        PushHeartbeatMessage beat = new PushHeartbeatMessage();
        beat.receiveTime = System.currentTimeMillis();
        write(HEARTBEAT, beat.encode());
    }
}
