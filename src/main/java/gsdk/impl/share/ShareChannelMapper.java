/*
 * Translates the wrapper library's ShareChannel values into the TTShareItemType values that the
 * game-facing share API uses, with one fixed case per channel. It holds no state and exposes only
 * a static method, so no setup or call order is needed.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

import gsdk.library.wrapper_share.ShareChannel;

/**
 * 分享渠道转换
 */
public class ShareChannelMapper {

    /**
     * Returns null for a null channel as well as for a channel without a case below, so callers
     * must handle a null item type. ShareModelConverter.toShareModel calls it only when the
     * content's channel is non-null.
     */
    public static TTShareItemType toTTShareItemType(ShareChannel channel) {
        // This check comes first because a Java switch on a null enum reference throws
        // NullPointerException.
        if(channel == null) {
            return null;
        }

        // Each listed ShareChannel value maps to the TTShareItemType of the same name. A new ShareChannel channel maps
        // to null until a case is added here.
        switch (channel) {
            case WX:
                return TTShareItemType.WX;
                
            case QQ:
                return TTShareItemType.QQ;
            
            case QZONE:
                return TTShareItemType.QZONE;

            case KAKAO:
                return TTShareItemType.KAKAO;
            
            case WEIBO:
                return TTShareItemType.WEIBO;

            case LINE:
                return TTShareItemType.LINE;

            case FACEBOOK:
                return TTShareItemType.FACEBOOK;

            case SNAPCHAT:
                return TTShareItemType.SNAPCHAT;

            case INSTAGRAM:
                return TTShareItemType.INSTAGRAM;

            case SYSTEM:
                return TTShareItemType.SYSTEM;

            case TWITTER:
                return TTShareItemType.TWITTER;

            case WHATSAPP:
                return TTShareItemType.WHATSAPP;

            case COPY_LINK:
                return TTShareItemType.COPY_LINK;

            case DOUYIN:
                return TTShareItemType.DOUYIN;

            case DOUYIN_IM:
                return TTShareItemType.DOUYIN_IM;

            case IMAGE_SHARE:
                return TTShareItemType.IMAGE_SHARE;

            case TIKTOK:
                return TTShareItemType.TIKTOK;

            case VK:
                return TTShareItemType.VK;

            case DINGDING:
                return TTShareItemType.DINGDING;

            case WX_TIMELINE:
                return TTShareItemType.WX_TIMELINE;

            case TOUTIAO:
                return TTShareItemType.TOUTIAO;

            case MESSENGER:
                return TTShareItemType.MESSENGER;
        }
        return null;
    }

}
