package gsdk.library.wrapper_net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 动态心跳配置
 * 可用关键参数 : [心跳间隔、重试次数、失败次数、空闲超时、发送超时、接收超时]
 */
public class AdaptiveHeartBeatStrategy implements HeartBeatStrategy {
    /**
     * Holds both fixed limits and mutable per-channel fields: the current state and the current
     * and next intervals.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前状态
     */
    private ChannelState currentState;
    /**
     * 心跳间隔
     */
    private long pingInterval;
    /**
     * 超时
     */
    private long timeout;

    /**
     * 重试次数限制
     */
    private int retryLimit;

    /**
     * 失败次数限制
     */
    private int failureLimit;

    /**
     * 空闲超时时间
     */
    private long idleTimeout;

    /**
     * 发送超时
     */
    private long sendTimeout;

    /**
     * 接收超时
     */
    private long receiveTimeout;

    /**
     * 当前的心跳间隔
     */
    private long currentInterval;
    /**
     * 下次心跳间隔
     */
    private long nextInterval;

    /**
     * Leaves every limit and interval at 0 and currentState null. Only the full constructor seeds
     * currentInterval and nextInterval.
     */
    public AdaptiveHeartBeatStrategy() {
    }

    /**
     * 初始化Adaptive状态信息
     *
     * @param pingInterval   心跳间隔
     * @param timeout        超时
     * @param retryLimit     重试次数限制
     * @param failureLimit   失败次数限制
     * @param idleTimeout    空闲超时时间
     * @param sendTimeout    发送超时
     * @param receiveTimeout 接收超时
     */
    public AdaptiveHeartBeatStrategy(long pingInterval, long timeout, int retryLimit, int failureLimit, long idleTimeout, long sendTimeout, long receiveTimeout) {
        this.pingInterval = pingInterval;
        this.timeout = timeout;
        this.retryLimit = retryLimit;
        this.failureLimit = failureLimit;
        this.idleTimeout = idleTimeout;
        this.sendTimeout = sendTimeout;
        this.receiveTimeout = receiveTimeout;

        // Both intervals start at pingInterval, so they match until a setter runs. For
        // DefaultConfig both start at 210000.
        this.currentInterval = pingInterval;
        this.nextInterval = pingInterval;
    }

    /**
     * 获取动态心跳配置: 心跳间隔
     *
     * @return long 心跳间隔
     */
    public long getPingInterval() {
        return pingInterval;
    }

    /**
     * 获取动态心跳配置: 超时时间
     *
     * @return long 超时时间
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * 获取动态心跳配置: 重试次数限制
     *
     * @return int 重试次数限制
     */
    public int getRetryLimit() {
        return retryLimit;
    }

    /**
     * 获取动态心跳配置: 失败次数限制
     *
     * @return int 失败次数限制
     */
    public int getFailureLimit() {
        return failureLimit;
    }

    /**
     * 获取动态心跳配置: 空闲超时
     *
     * @return long 空闲超时
     */
    public long getIdleTimeout() {
        return idleTimeout;
    }

    /**
     * 获取动态心跳配置: 发送超时
     *
     * @return long 发送超时
     */
    public long getSendTimeout() {
        return sendTimeout;
    }

    /**
     * 获取动态心跳配置: 接收超时
     *
     * @return long 接收超时
     */
    public long getReceiveTimeout() {
        return receiveTimeout;
    }

    /**
     * 获取动态配置信息: 当前状态间隔
     *
     * @return long 当前状态间隔
     */
    public long getCurrentInterval() {
        return currentInterval;
    }

    /**
     * 动态配置信息: 设置当前状态间隔
     *
     * @param currentInterval 当前状态间隔
     */
    public void setCurrentInterval(long currentInterval) {
        this.currentInterval = currentInterval;
    }

    /**
     * 获取动态心跳配置信息: 当前状态描述
     *
     * @return ChannelState 当前状态信息
     */
    public ChannelState getCurrentState() {
        return currentState;
    }

    /**
     * 设置动态心跳配置信息: 状态设置
     *
     * @param currentState 当前状态
     */
    public void setCurrentState(ChannelState currentState) {
        // WsChannelController stores the outgoing channel's state here when it swaps channels,
        // unless that state is IDLE.
        this.currentState = currentState;
    }

    /**
     * 获取动态心跳配置信息: 下个状态间隔
     *
     * @return long 下个状态间隔
     */
    public long getNextInterval() {
        return nextInterval;
    }

    /**
     * 设置动态心跳配置信息: 下个状态间隔
     *
     * @param nextInterval 下个状态间隔
     */
    public void setNextInterval(long nextInterval) {
        this.nextInterval = nextInterval;
    }

    /**
     * 获取动态心跳配置信息: 新默认配置信息
     *
     * @return AdaptiveHeartBeatStrategy 新默认配置信息
     */
    public AdaptiveHeartBeatStrategy newState() {
        // Always returns a fresh DefaultConfig. The intervals, limits and current state of this
        // instance are not carried over.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ac6d94df2a3b29d9b335937881c5051c");
        if (result != null) {
            return (AdaptiveHeartBeatStrategy) result.result;
        }
        return new AdaptiveHeartBeatStrategy.DefaultConfig();
    }

    /**
     * 获取动态心跳配置信息: 下一个心跳配置信息
     *
     * @return HeartBeatStrategy 下一个心跳配置信息
     */
    @Override
    public HeartBeatStrategy nextState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ac6d94df2a3b29d9b335937881c5051c");
        if (result != null) {
            return (HeartBeatStrategy) result.result;
        }
        // Goes through this.newState(), so a subclass that overrides newState also changes what
        // nextState returns.
        return this.newState();
    }

    public static class DefaultConfig extends AdaptiveHeartBeatStrategy {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 默认的心跳配置
         * pingInterval: 210000ms
         * timeout: 600000ms
         * retryLimit: 2
         * failureLimit: 3
         * idleTimeout: 60000ms
         * sendTimeout: 20000ms
         * receiveTimeout: 5000ms
         */
        private static final long defaultPingInterval = 210000;
        /**
         * Worked values: ping 210000 ms is 3.5 minutes and timeout 600000 ms is 10 minutes. Idle,
         * send and receive timeouts are 60 s, 20 s and 5 s.
         */
        private static final long defaultTimeout = 600000;
        private static final int defaultRetryLimit = 2;
        private static final int defaultFailureLimit = 3;
        private static final long defaultIdleTimeout = 60000;
        private static final long defaultSendTimeout = 20000;
        private static final long defaultReceiveTimeout = 5000;

        /**
         * Each call builds a new instance, so its mutable state starts at null and both intervals
         * start at 210000.
         */
        public DefaultConfig() {
            super(defaultPingInterval, defaultTimeout, defaultRetryLimit,
                    defaultFailureLimit, defaultIdleTimeout, defaultSendTimeout, defaultReceiveTimeout);
        }

        @Override
        public HeartBeatStrategy nextState() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "ba0c89b2bad7118f54f485513e07dac2");
            if (result != null) {
                return (HeartBeatStrategy) result.result;
            }
            // Calls super.newState() directly, which skips the parent's nextState patch hook. The
            // result is still a new DefaultConfig.
            return super.newState();
        }
    }
}
