package com.bytedance.ttgame.sdk.module.account.api;

/** The user a channel reports after its login ("userInfo" in the channel's login answer). */
public class ChannelUserInfo {
    /** 1 is a guest. */
    private int userType;
    private long userId;
    private String nickname;
    private String avatarUrl;
    private String token;
    private boolean isVerified;
    private boolean isBound;
    private long loginTime;
    public boolean hasPwd;
    public String mobile;

    public int getUserType() {
        return userType;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean isBound() {
        return isBound;
    }

    public long getLoginTime() {
        return loginTime;
    }
}
