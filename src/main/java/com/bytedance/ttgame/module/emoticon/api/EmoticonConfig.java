package com.bytedance.ttgame.module.emoticon.api;

/** The role whose emoticons are listed. */
public class EmoticonConfig {
    public String roleId;
    public String serverId;
}
