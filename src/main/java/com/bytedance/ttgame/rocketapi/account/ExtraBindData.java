package com.bytedance.ttgame.rocketapi.account;

public class ExtraBindData {
    public String userId;
    public int user_type;
    public String avatar_url;
    public String nickname;
}
