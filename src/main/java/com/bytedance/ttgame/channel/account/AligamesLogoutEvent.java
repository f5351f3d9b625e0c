package com.bytedance.ttgame.channel.account;

/**
 * UC SDK 的Logout事件，由 RealChannel 的 SDKEventReceiver 发到 EventBus
 */
public class AligamesLogoutEvent {
    private final String result;

    public AligamesLogoutEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
