/*
 * Contract that each messaging backend and the delegate implement: init with a callback, send,
 * receive through Receiver, a debug switch, a readiness check and stop.
 */
package gsdk.impl.account;

import android.content.Context;

public interface ProxySdk {

    void init(Context context, String appId, MsgSdkCallback callback);

    void setReceiver(ProxySdk.Receiver<String> receiver);

    MsgSdkMessage sendMessage(String content);

    void setDebugEnabled(boolean debug);

    boolean isReady();

    void stop();

    /**
     * 回调函数，主要用于处理结果的异步回调。
     */
    interface Receiver<T extends Object> {
        void receive(T message);
    }
}
