package gsdk.library.wrapper_net;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Channel基类. 定义Channel的定义操作. <br>
 * 具体见 {@link #start(ChannelCallback, Handler)}
 */
public abstract class BaseChannel<T extends HeartBeatStrategy> implements ChannelLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Heartbeat settings shared with subclasses. WsChannelController writes the last non-IDLE
     * channel state back into this object when it swaps channels.
     */
    protected T config;

    /**
     * 构造BaseChannel
     *
     * @param config Channel的心跳配置
     */
    public BaseChannel(T config) {
        this.config = config;
    }

    /**
     * 创建Channel, 之后开启连接
     *
     * @param callback channel连接的状态回调.
     * @param handler  Handler
     */
    public abstract void start(ChannelCallback callback, Handler handler);
}
