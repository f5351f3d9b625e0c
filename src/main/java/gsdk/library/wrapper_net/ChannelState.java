/*
 * Lists the channel states that heartbeat strategies report through getState.
 */
package gsdk.library.wrapper_net;

/**
 * 连接通道状态枚举
 */
public enum ChannelState {
    ACTIVE, SECONDARY_ACTIVE, PLUMB, STABLE , IDLE
}
