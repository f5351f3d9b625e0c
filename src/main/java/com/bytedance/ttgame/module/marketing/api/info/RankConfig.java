package com.bytedance.ttgame.module.marketing.api.info;

/** How a rank list is set up: its period and whether it is running. */
public class RankConfig {
    private String rankId;
    private String title;
    private String desc;
    private int rankType;
    private String cron;
    private int interval;
    private int position;
    private long beginTime;
    private long endTime;
    private int status;

    public String getRankId() {
        return rankId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getRankType() {
        return rankType;
    }

    public String getCron() {
        return cron;
    }

    public int getInterval() {
        return interval;
    }

    public int getPosition() {
        return position;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }
}
