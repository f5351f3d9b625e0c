/*
 * Adapts the channel lifecycle to a replaceable HeartbeatStrategy delegate. start hands the
 * adaptive config, this controller and a wrapped callback to a new ConnectTask, while the
 * package-private setChannel installs a delegate, applies the last known app state and starts it.
 * stop, send, reset, onConnected and setAppState forward to the current delegate, so they need
 * setChannel to have run first. Closing, whether reported through the wrapped callback or caused
 * by stop, also notifies the ConnectionMonitor singleton.
 */
package gsdk.library.wrapper_net;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicBoolean;

import gsdk.library.wrapper_utility.Logger;

public class WsChannelController extends BaseChannel<AdaptiveHeartBeatStrategy> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The current delegate; it is null until setChannel runs, and getState returns null in that
     * case.
     */
    private HeartbeatStrategy channel;
    /**
     * 记录当前的APP状态, 切换channel时用于初始化新channel的状态
     */
    private AppState appState;
    /**
     * 记录是否已经连接
     */
    private AtomicBoolean connected = new AtomicBoolean(false);

    public WsChannelController(AdaptiveHeartBeatStrategy config) {
        super(config);
    }

    @Override
    public void start(final ChannelCallback callback, Handler handler) {
        if (PatchProxy.proxy(new Object[]{callback, handler}, this, changeQuickRedirect, false, "fe51cb694c339c22bed779a0d2112df8") != null) {
            return;
        }
        new ConnectTask().execute(new ChannelCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClosed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "732fe0dd448f7b330b6fd5fac43f37c5") != null) {
                    return;
                }
                // The caller's callback runs before the monitor hears of the close.
                callback.onClosed();
                ConnectionMonitor.getInstance().onClose();
            }

            @Override
            public void onOpened() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "72537a22c474225c2472dc43aaf73646") != null) {
                    return;
                }
                callback.onOpened();
            }
        }, this, config, handler);
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "719fd1f76f7e7795d344e1bc38ffe265") != null) {
            return;
        }
        channel.stop();
        ConnectionMonitor.getInstance().onClose();
    }

    /**
     * 连接成功上报
     */
    @Override
    public void onConnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cd482155645974af8babf304272fa142") != null) {
            return;
        }
        // The flag is set before the delegate is told about the connection.
        connected.set(true);
        channel.onConnected();
    }

    @Override
    public void setAppState(AppState appState) {
        if (PatchProxy.proxy(new Object[]{appState}, this, changeQuickRedirect, false, "1c68bb75f4e6fa330b2d76e7308f0f2c") != null) {
            return;
        }
        Logger.log("WsChannelSdk_ok", "update current appstate: " + appState + " " + channel + " " + Thread.currentThread().getName());
        // Stored so that a channel installed later by setChannel starts in this state instead of
        // the background default.
        this.appState = appState;
        channel.setAppState(appState);
    }

    @Override
    public void send(NetResponse msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "03e58299782f3723737ee19980f0e378") != null) {
            return;
        }
        channel.send(msg);
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "38479dd26f4dfcc9a334930fb0aff15d") != null) {
            return;
        }
        channel.reset();
    }

    void setChannel(HeartbeatStrategy channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, "2cc4cc8ee027c331c4bb5c67fd38b33f") != null) {
            return;
        }
        HeartbeatStrategy old = this.channel;
        // An outgoing delegate that has left IDLE writes its state into the shared config, so the
        // adaptive settings keep where the previous channel stood; a first call or an idle
        // delegate leaves the config untouched.
        if (old != null && old.getState() != ChannelState.IDLE) {
            super.config.setCurrentState(this.channel.getState());
        }
        this.channel = channel;
        AppState appState = this.appState;
        // Before any setAppState call, a newly installed delegate is put in the background state.
        if (appState != null) {
            this.channel.setAppState(appState);
        } else {
            this.channel.setAppState(AppState.STATE_BACKGROUND);
        }
        // The delegate is started only after its app state is applied, so it begins with a known
        // state.
        this.channel.start();
    }

    ChannelState getState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b4b69f70219a1ca117aa5756840df777");
        if (result != null) {
            return (ChannelState) result.result;
        }
        HeartbeatStrategy channel = this.channel;
        return channel == null ? null : channel.getState();
    }
}
