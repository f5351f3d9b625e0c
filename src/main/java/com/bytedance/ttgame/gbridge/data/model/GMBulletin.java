package com.bytedance.ttgame.gbridge.data.model;

import java.util.List;

/**
 * The bulletins the game gets as "bulletin" from "requestBulletins", with the request's own
 * language, region and scene.
 */
public class GMBulletin {
    public String language;
    public String region;
    public int scene;
    public int total;
    public List<GMBulletinItem> items;

    public static class GMBulletinItem {
        public String bulletinId;
        public String title;
        public String content;
        public String targetUrl;
        public int priority;
        public long startTime;
        public long expireTime;
    }
}
