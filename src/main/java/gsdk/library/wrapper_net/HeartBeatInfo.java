/*
 * Pairs one channel state with a ping interval as a snapshot; both values are set only in the
 * constructor, and toString prints them under the label HeartBeatHprof.
 */
package gsdk.library.wrapper_net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 心跳Hprof信息
 */
public class HeartBeatInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 状态
     */
    private ChannelState stateType;
    /**
     * 心跳间隔
     */
    private long pingInterval;

    /**
     * Neither argument is checked, so stateType may be null, and toString then prints null for it.
     */
    public HeartBeatInfo(ChannelState stateType, long pingInterval) {
        this.stateType = stateType;
        this.pingInterval = pingInterval;
    }

    /**
     * 获取channel的状态信息
     *
     * @return channel的状态信息
     */
    public ChannelState getStateType() {
        return stateType;
    }

    /**
     * 获取心跳信息
     *
     * @return 心跳间隔
     */
    public long getPingInterval() {
        return pingInterval;
    }

    /**
     * 获取心跳Hprof相关信息字符串描述
     *
     * @return 心跳Hprof相关信息字符串描述
     */
    @Override
    public String toString() {
        // When the patch proxy yields a result it is returned instead of the built string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec427e958e539c6958bd9b4c65e1ab33");
        if (result != null) {
            return (String) result.result;
        }
        return "HeartBeatHprof{" +
                "currentStateType=" + stateType +
                ", currentPingInterval=" + pingInterval +
                '}';
    }
}
