package com.bytedance.ttgame.channel.account;

/**
 * UC SDK 的Login事件，由 RealChannel 的 SDKEventReceiver 发到 EventBus
 */
public class AligamesLoginEvent {
    private final String sid;

    public AligamesLoginEvent(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }
}
