package com.bytedance.ttgame.gbridge.data.model;

/**
 * The account the game gets as "userInfo" in login answers and events (written field by field
 * through JsonMapper).
 */
public class GMUserInfo {
    public String userId;
    public int userType;
    public boolean isGuest;
    public boolean isVerified;
    public String channelId;
    public String channel;
    public String accountCode;
    public String nickname;
    public String avatarUrl;
    public String mobile;
    public long loginTime;
    public int identityType;
    public int age;
    public String antiAddictionTips;
}
