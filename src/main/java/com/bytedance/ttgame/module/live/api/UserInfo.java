package com.bytedance.ttgame.module.live.api;

import java.io.Serializable;

/** The streamer account linked to a role, and whether it is on air. */
public class UserInfo implements Serializable {
    private String avatar;
    private String nickname;
    private boolean online;
    private long loginTime;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isOnline() {
        return online;
    }

    public long getLoginTime() {
        return loginTime;
    }
}
