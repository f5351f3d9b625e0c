package com.bytedance.ttgame.rocketapi.account;

public class GameUserInfo {
    public int userType;
    public boolean isGuest;
    public boolean isVerified;
    public String userId;
    public String channelId;
    public String channel;
    public java.util.List<ExtraBindData> connect_infos;
    public String conflictUserId;
    public String accountCode;
}
