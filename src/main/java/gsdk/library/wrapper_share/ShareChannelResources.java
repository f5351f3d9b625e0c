/*
 * Resolves the icon resource and display name for a share channel. A dependency returned by
 * ChannelDependProvider for the channel takes precedence, and the built-in values for the
 * copy-link, system and SMS channels apply only when it returns null.
 */
package gsdk.library.wrapper_share;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;

public class ShareChannelResources {
    
    /**
     * Get channel icon resource
     */
    public static int getChannelIcon(ShareChannel channel) {
        IShareChannelDepend channelDepend = ChannelDependProvider.getChannelDepend(channel);
        if (channelDepend != null) {
            return channelDepend.getChannelIcon();
        }
        
        // Any other channel without a dependency returns 0, which is not a valid Android resource
        // ID.
        switch (channel) {
            case COPY_LINK:
                return R.drawable.share_sdk_share_icon_copylink;
            case SYSTEM:
                return R.drawable.share_sdk_share_icon_system;
            case SMS:
                return R.drawable.share_sdk_share_icon_sms;
            default:
                return 0;
        }
    }
    
    /**
     * Get channel name resource
     */
    public static String getChannelName(ShareChannel channel) {
        IShareChannelDepend channelDepend = ChannelDependProvider.getChannelDepend(channel);
        if (channelDepend != null) {
            return channelDepend.getChannelName();
        }
        
        // Other channels without a dependency get an empty string rather than null, so callers can
        // set it as text directly.
        switch (channel) {
            case COPY_LINK:
                return "复制链接";
            case SYSTEM:
                return "系统分享";
            case SMS:
                return "短信";
            default:
                return "";
        }
    }
}
