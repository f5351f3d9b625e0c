package com.bytedance.ttgame.gbridge.data.mapper;

import com.bytedance.ttgame.gbridge.data.model.GMBulletin;
import com.bytedance.ttgame.module.notice.api.ResponseData;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Maps the notice service's answer, with the game's request, to the GMBulletin the game reads.
 */
public class GMBulletinMapper {

    public static GMBulletin convert(ResponseData data, JSONObject params) {
        GMBulletin bulletin = new GMBulletin();
        bulletin.language = params.optString("language");
        bulletin.region = params.optString("region");
        bulletin.scene = params.optInt("scene");
        bulletin.items = new ArrayList<>();
        if (data == null) {
            return bulletin;
        }
        bulletin.total = data.total;
        if (data.list != null) {
            for (ResponseData.Bulletin b : data.list) {
                GMBulletin.GMBulletinItem item = new GMBulletin.GMBulletinItem();
                item.bulletinId = b.bulletinId;
                item.title = b.title;
                item.content = b.content;
                item.targetUrl = b.targetUrl;
                item.priority = b.priority;
                item.startTime = b.startTime;
                item.expireTime = b.expireTime;
                bulletin.items.add(item);
            }
        }
        return bulletin;
    }
}
