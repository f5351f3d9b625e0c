/*
 * Adapts the MessageSDK singleton to ProxySdk. init gets the instance for the package name and app
 * id and checks isRunningCloud: if it is false it reports onNotCloudRuntime and stops, otherwise
 * it reports onInitSuccess. It then registers a handler that forwards incoming messages to the
 * callback, using the app id as the channel. setReceiver reads the config text synchronously, and
 * send outcomes come back through sendCallback.
 */
package gsdk.impl.account;

import android.content.Context;

import com.cloudplay.messagesdk.MessageSDK;
import com.cloudplay.messagesdk.entity.MessageInfo;

/**
 * it's a wrapper for MessageSDK
 */
public class MessageSdkProxy implements ProxySdk {

    private MessageSDK sdk;
    private MsgSdkCallback callback;

    @Override
    public void init(Context context, String appId, MsgSdkCallback callback) {
        sdk = MessageSDK.getInstance(context.getPackageName(), appId);
        this.callback = callback;

        if (!sdk.isRunningCloud()) {
            if (this.callback != null) {
                this.callback.onNotCloudRuntime();
            }
            stop();
        } else {
            if (this.callback != null) {
                this.callback.onInitSuccess();
            }
        }

        // The handler is registered even after the non-cloud stop(). Its callback is the captured
        // init parameter, not the field, so stop() clearing the field does not silence it.
        sdk.setMessageHandler(new MessageHandler() {
            @Override
            public void onMessageReceived(MessageInfo message) {
                if (callback != null) {
                    MsgSdkMessage msg = new MsgSdkMessage(message.getMid(), message.getPayload());
                    callback.onReceive(appId, msg);
                }
            }
        });
    }

    @Override
    public MsgSdkMessage sendMessage(String content) {
        if (sdk != null) {
            final MessageInfo info = sdk.sendMessage(content, sendCallback);
            MsgSdkMessage msg = new MsgSdkMessage();
            msg.content = info.getPayload();
            // The message id is stored as channel through String.valueOf.
            msg.channel = String.valueOf(info.getMid());
            return msg;
        }

        return null;
    }

    @Override
    public boolean isReady() {
        if (sdk != null) {
            return sdk.isRunningCloud();
        }
        return false;
    }

    @Override
    public void setReceiver(Receiver<String> receiver) {
        if (sdk != null && receiver != null) {
            receiver.receive(sdk.getConfigInfo());
        }
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        if (sdk != null) {
            sdk.setDebug(enabled);
        }
    }

    @Override
    public void stop() {
        if (sdk != null) {
            sdk.disConnect();
        }
        callback = null;
    }

    private SendCallback sendCallback = new SendCallback() {
        @Override
        public void onSendResult(boolean success, String mid) {
            if (callback != null) {
                // Maps success to 0 and failure to -1, with empty text; for example, a failed send
                // of mid m reports (-1, m, "").
                callback.onSendResult(success ? 0 : -1, mid, "");
            }
        }
    };
}
