/*
 * Adapts the ByteMessageClient singleton to the ProxySdk interface. init stores the caller's
 * callback and starts the client with an MD5 of the app's package name and a listener. The
 * listener then turns client events into callback calls, and routes command messages whose cmd
 * equals EXTRA_KEY to the receiver registered by setReceiver. setReceiver both stores the receiver
 * and sends an EXTRA_KEY request, so the config text arrives later through onMessage. Methods
 * other than init do nothing, or return null or false, until init has set client.
 */
package gsdk.impl.account;

import android.content.Context;

import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;

public class ByteMessageProxy implements ProxySdk {

    /**
     * Command name used both to request config text and to recognise its reply in onMessage.
     */
    static final String EXTRA_KEY = "get_extra";

    private ByteMessageClient client;
    private MsgSdkCallback callback;
    private Receiver<String> configReceiver;

    /**
     * Turns client events into MsgSdkCallback calls. All events are dropped once stop() has cleared
     * callback.
     */
    private MessageListener listener = new MessageListener() {

        @Override
        public void onReady() {
            if (callback != null) {
                callback.onInitSuccess();
            }
        }

        @Override
        public void onText(String text) {

        }

        @Override
        public void onError(int code, String msg) {
            if (callback != null) {
                // 4: not running in cloud runtime
                if (code == 4) {
                    callback.onNotCloudRuntime();
                    // stop() clears callback, so the null checks drop any later client events.
                    stop();
                } else {
                    callback.onFailed(code, msg);
                }
            }
        }

        @Override
        public void onEvent(int type, String mid, String text) {
            if (callback != null) {
                callback.onSendResult(type, mid, text);
            }
        }

        @Override
        public void onByteMessage(String channel, ByteMessage message) {
            if (callback != null) {
                MsgSdkMessage msg = new MsgSdkMessage(message.mid, message.text);
                callback.onReceive(channel, msg);
            }
        }

        @Override
        public void onMessage(CmdMessage cmdMessage) {
            // This check does not look at callback, so config replies still reach the receiver
            // after stop().
            if (EXTRA_KEY.equals(cmdMessage.cmd) && configReceiver != null) {
                configReceiver.receive(cmdMessage.text);
            }
        }
    };

    @Override
    public void init(Context context, String appKey, MsgSdkCallback callback) {
        client = ByteMessageClient.getInstance();
        this.callback = callback;
        client.start(context, appKey, CommonUtils.md5(context.getPackageName()), listener);
    }

    @Override
    public MsgSdkMessage sendMessage(String content) {
        if (client != null) {
            final ByteMessage msg = client.sendText(content);
            MsgSdkMessage result = new MsgSdkMessage();
            // mid goes into channel and text into content; the fields are filled directly rather
            // than through the two-argument constructor used for received messages.
            result.channel = msg.mid;
            result.content = msg.text;
            return result;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        if (client != null) {
            return client.isConnected();
        }
        return false;
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        if (client != null) {
            client.setDebug(enabled);
        }
    }

    @Override
    public void stop() {
        if (client != null) {
            client.stop();
        }
        // Only callback is cleared. Client stays set, so isReady and sendMessage still reach it.
        callback = null;
    }

    @Override
    public void setReceiver(Receiver<String> receiver) {
        this.configReceiver = receiver;
        if (client != null) {
            client.sendTextMessage(EXTRA_KEY, "");
        }
    }
}
