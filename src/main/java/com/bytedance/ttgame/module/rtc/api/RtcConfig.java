package com.bytedance.ttgame.module.rtc.api;

/** How the voice engine starts: the client's role (1 broadcaster, 2 audience). */
public class RtcConfig {
    private int clientRole = 1;

    public int getClientRole() {
        return clientRole;
    }

    public void setClientRole(int clientRole) {
        this.clientRole = clientRole;
    }
}
