package com.bytedance.ttgame.module.notice.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bulletins answer: the list of bulletins and the total count.
 */
public class ResponseData {
    @SerializedName("list")
    public List<Bulletin> list;
    @SerializedName("total")
    public int total;

    public static class Bulletin {
        @SerializedName("bulletin_id")
        public String bulletinId;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("target_url")
        public String targetUrl;
        @SerializedName("priority")
        public int priority;
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("expire_time")
        public long expireTime;
    }
}
