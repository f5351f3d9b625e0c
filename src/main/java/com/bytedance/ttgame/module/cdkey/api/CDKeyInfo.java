package com.bytedance.ttgame.module.cdkey.api;

/**
 * The code to redeem and the role it is redeemed for.
 */
public class CDKeyInfo {
    public String cdkey;
    public String roleId;
    public String serverId;
}
