package com.bytedance.ttgame.module.marketing.api.info;

/** The asking role's own place in a rank list. */
public class RoleRankInfo {
    public int rank;
    public long value;
}
