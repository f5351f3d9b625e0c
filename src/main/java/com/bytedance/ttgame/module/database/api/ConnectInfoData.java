package com.bytedance.ttgame.module.database.api;

/**
 * A third-party account bound to a history account.
 */
public class ConnectInfoData {
    public String puid;
    public int user_type;
    public String avatar_url;
    public String nickname;
}
