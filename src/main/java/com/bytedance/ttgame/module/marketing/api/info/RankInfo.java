package com.bytedance.ttgame.module.marketing.api.info;

/** One place of a rank list. */
public class RankInfo {
    private String sdkOpenId;
    private String roleId;
    private String roleName;
    private int serverId;
    private String playUrl;
    private int value;
    private int rank;
    private String coverUrl;

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getServerId() {
        return serverId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getValue() {
        return value;
    }

    public int getRank() {
        return rank;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
