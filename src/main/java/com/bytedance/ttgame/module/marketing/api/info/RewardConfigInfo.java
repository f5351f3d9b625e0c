package com.bytedance.ttgame.module.marketing.api.info;

/** What a rank gives to a span of places: points or an item. */
public class RewardConfigInfo {
    private int appId;
    private String rankId;
    private String rewardType;
    private int startPosition;
    private int endPosition;
    private String productId;
    private String itemType;
    private int itemId;
    private int itemCount;
    private int pointCount;
    private long createTime;
    private long updateTime;

    public int getAppId() {
        return appId;
    }

    public String getRankId() {
        return rankId;
    }

    public String getRewardType() {
        return rewardType;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public String getProductId() {
        return productId;
    }

    public String getItemType() {
        return itemType;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getPointCount() {
        return pointCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
