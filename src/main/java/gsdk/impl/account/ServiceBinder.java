/*
 * Connects the app to a messaging service in another process over Binder and relays its traffic.
 * connect looks up the one service answering a fixed intent action and binds it; when the binding
 * arrives, the connection callback passes the service a local binder from StreamManager, attaches
 * the binder it returns and reports onConnected. Incoming messages and stream events come back
 * through the StreamManager callback set in the constructor and are routed to the
 * ConnectionListener. setListener should come before connect, because binding failures are
 * reported only to a listener that is already set.
 */
package gsdk.impl.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.bytedance.cloudplay.bytemsgsdk.MessageInfo;
import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;

import gsdk.impl.account.Constants.Source;

import java.util.List;

public class ServiceBinder implements Transport {
    private ConnectInterface remote;
    private String packageName;
    private String accessKey;
    private String token;

    private ConnectionListener listener;
    /**
     * Sender tag put on every outgoing message; nothing here reassigns it, so this side always
     * sends as GAME.
     */
    private Source source = Source.GAME;

    /**
     * Owns the data side: byte streams, message sending and the local binder handed to the
     * service.
     */
    private final StreamManager messenger;

    public ServiceBinder() {
        messenger = new StreamManager();
        messenger.setStreamCallback(new StreamManager.StreamCallback() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onMessage(String src, String dst, String content) {
                // Handle the receipt of messages here
                if (listener != null) {
                    // Only CLIENT messages become text and SYSTEM messages are parsed as JSON
                    // commands; GAME or unrecognized sources are dropped, as is a SYSTEM payload
                    // that parses to null.
                    Source sc = Source.fromValue(src);
                    if (sc == Source.CLIENT) {
                        listener.onText(content);
                    } else if (sc == Source.SYSTEM) {
                        CmdMessage msg = GsonUtils.fromJson(content, CmdMessage.class);
                        if (msg != null) {
                            listener.onMessage(msg);
                        }
                    }
                }
            }

            @Override
            public void onStreamAdded(String name) {
                if (listener != null) {
                    listener.onEvent(name);
                }
            }
        });
    }

    @Override
    public void connect(Context context, String packageName, String accessKey) {
        // The fields are filled from shifted arguments: packageName from the context, accessKey
        // from the packageName argument and token from the accessKey argument; they must be set
        // before binding because onServiceConnected reads them.
        this.packageName = context.getPackageName();
        this.accessKey = packageName;
        this.token = accessKey;

        // 2. 绑定服务
        if (!bindService(context)) {
            if (listener != null) {
                listener.onError(Constants.CODE_CONNECT_FAILED, "service not found");
            }
        }
    }

    private boolean bindService(Context context) {
        try {
            PackageManager pm = context.getPackageManager();

            Intent intent = new Intent("com.bytedance.cloudplay.message.bytemsgsservice");
            List<ResolveInfo> results = pm.queryIntentServices(intent, 0);
            // Binding goes ahead only when exactly one service answers the action; zero or several
            // matches return false, which connect reports as CODE_CONNECT_FAILED.
            if (results.size() != 1) {
                return false;
            }

            ResolveInfo service = results.get(0);
            String servicePackage = service.serviceInfo.packageName;
            String serviceName = service.serviceInfo.name;
            ComponentName component = new ComponentName(servicePackage, serviceName);
            // bindService requires an explicit intent on newer Android, so the intent is pinned to
            // the matched component.
            intent.setComponent(component);
            return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int send(Source dst, MessageInfo<? extends ByteMessage> info) {
        MsgLog.debug("send:" + info);
        // The whole MessageInfo is serialized to JSON and sent with this side's source tag; the
        // int result comes straight from StreamManager.
        String content = GsonUtils.toJson(info);
        return messenger.sendEndpointMessage(source, dst, content);
    }

    @Override
    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void disconnect(Context context) {
        // Releases local streams first, then asks the service to drop this token, then unbinds;
        // clearing the listener last stops later callbacks from reaching it.
        messenger.release();
        if (remote != null) {
            try {
                remote.dispatch(token);
            } catch (RemoteException e) {
                MsgLog.debug(e.getMessage());
            }
        }

        try {
            // unbindService throws IllegalArgumentException when nothing is bound, so disconnect
            // still completes after a failed connect.
            context.unbindService(connection);
        } catch (Exception e) {
            MsgLog.debug(e.getMessage());
        }
        listener = null;
    }

    @Override
    public String createStream(int capacity) {
        return messenger.createStream(capacity);
    }

    @Override
    public int sendBytes(String id, byte[] buffer, int offset, int count) {
        return messenger.writeStream(id, buffer, offset, count);
    }

    @Override
    public void closeStream(String streamId) {
        messenger.closeStream(streamId, false);
    }

    @Override
    public void registerListener(String stream, DataListener callback) {
        messenger.attachDataListener(stream, callback);
    }

    /**
     * Android calls these methods on the main thread when the bind completes or when the service
     * process dies.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // 3. 初始化通信通道
            MsgLog.debug("onServiceConnected");
            ConnectInterface connect = ConnectInterface.Stub.asInterface(iBinder);
            remote = connect;
            try {
                // Sends token, package name and access key along with StreamManager's binder; a
                // null return is treated as rejected credentials.
                IBinder data = connect.connect(token, packageName, accessKey, messenger.getBinder());
                if (data != null) {
                    messenger.attachBinder(data);
                } else {
                    listener.onError(Constants.CODE_VERIFY_FAILED, "Verified failed, check the accessKey");
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError(Constants.CODE_CONNECT_FAILED, "connect failed: " + e.getMessage());
                }
                return;
            }
            // onConnected is reported only after the returned binder has been attached, so streams
            // are usable when it fires.
            if (listener != null) {
                listener.onConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Fires when the service process dies; the binding itself stays in place, so
            // onServiceConnected can run again later.
            MsgLog.debug("onServiceDisconnected thread:" + Thread.currentThread());
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    };
}
