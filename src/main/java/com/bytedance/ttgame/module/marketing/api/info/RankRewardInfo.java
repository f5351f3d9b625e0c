package com.bytedance.ttgame.module.marketing.api.info;

/** The points a rank gives to the places from startPosition to endPosition. */
public class RankRewardInfo {
    private String rankId;
    private String name;
    private int startPosition;
    private int endPosition;
    private long reward;

    public String getRankId() {
        return rankId;
    }

    public String getName() {
        return name;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public long getReward() {
        return reward;
    }
}
