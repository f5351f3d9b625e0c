package com.bytedance.ttgame.module.marketing.api.info;

/** A points task: what it asks, what it gives and how far the role is. */
public class TaskInfo {
    private String taskId;
    private String name;
    private long reward;
    private int needAmount;
    private int nowAmount;
    private boolean finish;
    private boolean get;
}
