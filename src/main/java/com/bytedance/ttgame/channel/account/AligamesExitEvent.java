package com.bytedance.ttgame.channel.account;

/**
 * UC SDK 的Exit事件，由 RealChannel 的 SDKEventReceiver 发到 EventBus
 */
public class AligamesExitEvent {
    private final String result;

    public AligamesExitEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
