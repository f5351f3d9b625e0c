/*
 * Process-wide single entry point for the messaging proxy. getInstance lazily creates one
 * MsgSdkFacade, and each ProxySdk call is passed unchanged to the MsgSdkDelegate built in its
 * private constructor.
 */
package gsdk.impl.account;

import android.content.Context;

public class MsgSdkFacade implements ProxySdk {

    private static volatile MsgSdkFacade instance;
    private MsgSdkDelegate delegate;

    public static MsgSdkFacade getInstance() {
        // Double-checked locking: the volatile field plus the second null check inside the lock
        // mean concurrent first calls create just one instance.
        if (instance == null) {
            synchronized (MsgSdkFacade.class) {
                if (instance == null) {
                    instance = new MsgSdkFacade();
                }
            }
        }
        return instance;
    }

    private MsgSdkFacade() {
        delegate = new MsgSdkDelegate();
    }

    @Override
    public void init(Context context, String key, MsgSdkCallback callback) {
        delegate.init(context, key, callback);
    }

    @Override
    public MsgSdkMessage sendMessage(String content) {
        return delegate.sendMessage(content);
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        delegate.setDebugEnabled(enabled);
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    /**
     * @param receiver for receive config information
     */
    @Override
    public void setReceiver(Receiver<String> receiver) {
        delegate.setReceiver(receiver);
    }
}
