/*
 * Holds one CloudMessageClient behind a process-wide singleton, so callers can connect, send text,
 * commands and byte streams, and disconnect. start must run first: until then every method except
 * setDebug does nothing and returns null, false or 0.
 */
package gsdk.impl.account;

import android.content.Context;

import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;

public class ByteMessageClient {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ByteMessageClient instance = new ByteMessageClient();
    private CloudMessageClient client;

    public static final ByteMessageClient getInstance() {
        return instance;
    }

    private ByteMessageClient() {
    }

    /**
     * Each call builds a new client with a fresh ServiceBinder and replaces the field without
     * destroying the previous one. The listener is set before connect so it can receive connection
     * events.
     */
    public void start(Context context, String packageName, String visitorID, MessageListener listener) {
        ServiceBinder serviceBinder = new ServiceBinder();
        client = new CloudMessageClient(context, serviceBinder, packageName, visitorID);
        client.setListener(listener);
        client.connect();
    }

    public boolean isConnected() {
        if (null != client) {
            return client.isConnected();
        }
        return false;
    }

    /**
     * Returns the sent message so the caller can keep a reference to it.
     */
    public ByteMessage sendText(String content) {
        if (null != client) {
            ByteMessage chatMessage = new ByteMessage();
            chatMessage.text = content;
            client.sendMessage(chatMessage);
            return chatMessage;
        }
        return null;
    }

    public CmdMessage sendTextMessage(String name, String value) {
        if (null != client) {
            CmdMessage chatMessage = new CmdMessage(name);
            chatMessage.text = value;
            client.sendCommand(chatMessage);
            return chatMessage;
        }
        return null;
    }

    public String createStream(int capacity) {
        if (null != client) {
            return client.createStream(capacity);
        }
        return null;
    }

    public int sendBytes(String name, byte[] buffer, int offset, int count) {
        if (null != client) {
            return client.sendBytes(name, buffer, offset, count);
        }
        return 0;
    }

    public void registerListener(String name, DataListener listener) {
        if (null != client) {
            client.registerCallback(name, listener);
        }
    }

    public void closeStream(String streamId) {
        if (null != client) {
            client.closeStream(streamId);
        }
    }

    /**
     * The field is kept after destroy, so later calls still go to the destroyed client until start
     * runs again.
     */
    public void stop() {
        if (null != client) {
            client.destroy();
        }
    }

    public void setDebug(boolean debug) {
        MsgLog.setDebugEnabled(debug);
    }
}
