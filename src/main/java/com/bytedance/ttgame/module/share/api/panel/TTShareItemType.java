package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;

/**
 * The channels a game can share to, each with the channel key the share library and the backend
 * use.
 */
public enum TTShareItemType implements TTPanelItemType {
    WX("weixin"),
    WX_TIMELINE("weixin_moments"),
    QQ("qq"),
    QZONE("qzone"),
    WEIBO("weibo"),
    DOUYIN("douyin"),
    DOUYIN_IM("douyin_im"),
    IMAGE_SHARE("image_share"),
    SYSTEM("system"),
    COPY_LINK("copy_link"),
    SMS("sms"),
    DINGDING("dingding"),
    TOUTIAO("toutiao"),
    FACEBOOK("facebook"),
    MESSENGER("messenger"),
    INSTAGRAM("instagram"),
    WHATSAPP("whatsapp"),
    LINE("line"),
    KAKAO("kakao"),
    TIKTOK("tiktok"),
    TWITTER("twitter"),
    SNAPCHAT("snapchat"),
    VK("vk");

    private final String channel;

    TTShareItemType(String channel) {
        this.channel = channel;
    }

    /** The channel key of a type, or null for null. */
    public static String getChannel(TTShareItemType type) {
        return type == null ? null : type.channel;
    }
}
