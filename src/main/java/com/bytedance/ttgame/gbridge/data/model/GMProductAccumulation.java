package com.bytedance.ttgame.gbridge.data.model;

/**
 * One accumulated-pay activity, as the game reads it.
 */
public class GMProductAccumulation {
    public String activityId;
    public String title;
    public long targetAmount;
    public long paidAmount;

    public GMProductAccumulation(String activityId, String title, long targetAmount, long paidAmount) {
        this.activityId = activityId;
        this.title = title;
        this.targetAmount = targetAmount;
        this.paidAmount = paidAmount;
    }
}
