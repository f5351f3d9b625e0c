package com.bytedance.ttgame.module.marketing.api.info;

/** An achievement and the points it gives once finished. */
public class AchievementInfo {
    private String achievementId;
    private String name;
    private long needAmount;
    private long nowAmount;
    private long reward;
    private boolean finish;
    private boolean get;

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return name;
    }

    public long getNeedAmount() {
        return needAmount;
    }

    public long getNowAmount() {
        return nowAmount;
    }

    public long getReward() {
        return reward;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isGet() {
        return get;
    }
}
