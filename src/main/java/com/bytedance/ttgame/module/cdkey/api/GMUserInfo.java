package com.bytedance.ttgame.module.cdkey.api;

/**
 * The role a GM gift is sent to.
 */
public class GMUserInfo {
    public String giftId;
    public String roleId;
    public String serverId;
}
