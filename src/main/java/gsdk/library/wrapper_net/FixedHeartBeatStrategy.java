/*
 * A heartbeat strategy with a fixed ping interval and timeout that never changes its own values
 * when stepped. Without a patch result, both newState and nextState return a fresh DefaultStrategy
 * built with ping -1 and timeout 5000, so each step yields a new object rather than altering this
 * one. Each method asks the patch proxy first and returns its result when one is given.
 */
package gsdk.library.wrapper_net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 固定心跳配置.
 */
public class FixedHeartBeatStrategy implements HeartBeatStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 心跳间隔
     */
    private long pingInterval;
    /**
     * 超时
     */
    private long timeout;

    public static final long defaultPingInterval = 270000;

    /**
     * The no-argument constructor leaves the interval and timeout at zero.
     */
    public FixedHeartBeatStrategy() {
    }

    public FixedHeartBeatStrategy(long pingInterval, long timeout) {
        this.pingInterval = pingInterval;
        this.timeout = timeout;
    }

    public long getPingInterval() {
        return pingInterval;
    }

    /**
     * Package-private, so only classes in this package can change the interval after construction;
     * the timeout has no setter.
     */
    void setPingInterval(long pingInterval) {
        this.pingInterval = pingInterval;
    }

    public long getTimeout() {
        return timeout;
    }

    public FixedHeartBeatStrategy newState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "07404edc8d699ae436a2a91b6f0ceb6a");
        if (result != null) {
            return (FixedHeartBeatStrategy) result.result;
        }
        return new DefaultStrategy();
    }

    @Override
    public HeartBeatStrategy nextState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "07404edc8d699ae436a2a91b6f0ceb6a");
        if (result != null) {
            return (HeartBeatStrategy) result.result;
        }
        return newState();
    }

    public static class DefaultStrategy extends FixedHeartBeatStrategy {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long initialPing = -1;
        private static final long initialTimeout = 5000;

        /**
         * Being private, this constructor lets outside code obtain a DefaultStrategy only through
         * newState or nextState.
         */
        private DefaultStrategy() {
            super(initialPing, initialTimeout);
        }

        @Override
        public HeartBeatStrategy nextState() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "1fda84093fa52a15cf29fa2f41f0fcc6");
            if (result != null) {
                return (HeartBeatStrategy) result.result;
            }
            // Returns a new DefaultStrategy rather than this one, so repeated steps give distinct
            // objects with equal values.
            return super.newState();
        }
    }
}
