package com.bytedance.ttgame.module.database.api;

import java.util.List;

/**
 * One account of the login history.
 */
public class UserInfoData {
    public long userId;
    public int userType;
    public boolean isVerified;
    public List<ConnectInfoData> connect_infos;
    public Long conflictUserId;
    public String accountCode;
    public long loginTime;
}
