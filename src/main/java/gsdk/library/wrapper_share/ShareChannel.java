package gsdk.library.wrapper_share;

import com.bytedance.ug.sdk.share.api.panel.PanelItemType;

/**
 * The share targets. Each has the channel key used by the share backend and the game side
 * ("weixin", "qq" ...) and a display name. ShareChannelFactory.createHandler matches on the
 * ordinals of QQ, QZONE, WEIBO, FACEBOOK and TWITTER, so keep the order.
 */
public enum ShareChannel implements PanelItemType {
    WX("weixin", "微信"),
    WX_TIMELINE("weixin_moments", "朋友圈"),
    QQ("qq", "QQ"),
    QZONE("qzone", "QQ空间"),
    SYSTEM("system", "系统分享"),
    COPY_LINK("copy_link", "复制链接"),
    SMS("sms", "短信"),
    DOUYIN("douyin", "抖音"),
    DOUYIN_IM("douyin_im", "抖音好友"),
    WEIBO("weibo", "微博"),
    IMAGE_SHARE("image_share", "图片分享"),
    LONG_IMAGE("long_image", "长图分享"),
    FACEBOOK("facebook", "Facebook"),
    FEILIAO("feiliao", "飞聊"),
    DINGDING("dingding", "钉钉"),
    FEISHU("feishu", "飞书"),
    DUOSHAN("duoshan", "多闪"),
    LINE("line", "Line"),
    TIKTOK("tiktok", "TikTok"),
    KAKAO("kakao", "KakaoTalk"),
    TWITTER("twitter", "Twitter"),
    INSTAGRAM("instagram", "Instagram"),
    TOUTIAO("toutiao", "今日头条"),
    ZHIFUBAO("zhifubao", "支付宝"),
    MESSENGER("messenger", "Messenger"),
    WHATSAPP("whatsapp", "WhatsApp"),
    VK("vk", "VK"),
    SNAPCHAT("snapchat", "Snapchat");

    private final String channel;
    private final String displayName;

    ShareChannel(String channel, String displayName) {
        this.channel = channel;
        this.displayName = displayName;
    }

    /** The channel key, or null for a null channel. */
    public static String getChannel(ShareChannel shareChannel) {
        return shareChannel == null ? null : shareChannel.channel;
    }

    /** The channel with that key, or null when none has it. */
    public static ShareChannel fromChannel(String channel) {
        for (ShareChannel shareChannel : values()) {
            if (shareChannel.channel.equals(channel)) {
                return shareChannel;
            }
        }
        return null;
    }

    /** The name shown to the user, "" for a null channel. */
    public static String formatContent(ShareChannel shareChannel) {
        return shareChannel == null ? "" : shareChannel.displayName;
    }
}
