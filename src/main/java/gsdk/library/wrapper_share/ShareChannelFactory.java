/*
 * Maps a ShareChannel to its share implementation and, for a few channels, to a share handler.
 * SYSTEM, SMS and COPY_LINK are built here directly; the other listed channels are looked up
 * through ChannelDependProvider. Both methods return null when the input is null, the channel has
 * no case, or no depend is found.
 */
package gsdk.library.wrapper_share;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ShareChannelFactory {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Builds a new instance on each call, so callers must expect null as well as a fresh object.
     */
    public static IShare createShare(final Context context, final ShareChannel channel) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, channel},
                null, ShareChannelFactory.quickRedirect, true, "359eea88333309fde178b654dc471de6");
        if (proxy != null) {
            return (IShare)proxy.result;
        }
        // A null context or a null channel yields null without any lookup.
        if (context != null && channel != null) {
            IShare share = null;
            switch (channel) {
                case SYSTEM:
                    share = new SystemShare(context);
                    break;
                case SMS:
                    share = new SmsShare(context);
                    break;
                case COPY_LINK:
                    share = new CopyLinkShare(context);
                    break;
                case WX:
                case WX_TIMELINE:
                case FEILIAO:
                case DOUYIN:
                case DOUYIN_IM:
                case LONG_IMAGE:
                case IMAGE_SHARE:
                case WEIBO:
                case DINGDING:
                case FEISHU:
                case QZONE:
                case QQ:
                case DUOSHAN:
                case LINE:
                case TWITTER:
                case TIKTOK:
                case KAKAO:
                case INSTAGRAM:
                case TOUTIAO:
                case FACEBOOK:
                case ZHIFUBAO:
                case MESSENGER:
                case WHATSAPP:
                case VK:
                case SNAPCHAT:
                    // A missing depend leaves share null, so the caller gets null instead of an
                    // exception.
                    final IShareChannelDepend channelDepend = ChannelDependProvider.findDepend(channel);
                    if (channelDepend == null) {
                        break;
                    }
                    share = channelDepend.getChannel(context);
                    break;
            }
            return share;
        }
        return null;
    }

    /**
     * Switches on the enum ordinal, so reordering or inserting constants in ShareChannel changes
     * which channels reach this lookup. Returns the depend's handler, or null when no depend is
     * found.
     */
    public static IShareHandler createHandler(final ShareChannel shareChannel) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareChannel},
                null, ShareChannelFactory.quickRedirect, true, "53646a734a097f91c2ce456691879552");
        if (proxy != null) {
            return (IShareHandler)proxy.result;
        }
        if (shareChannel != null) {
            // only the channels at these ordinals supply a share handler
            switch (shareChannel.ordinal()) {
                case 2:
                case 3:
                case 9:
                case 12:
                case 20:
                    final IShareChannelDepend shareChannelDepend = ChannelDependProvider.findDepend(shareChannel);
                    if (shareChannelDepend != null) {
                        return shareChannelDepend.getChannelHandler();
                    }
                    break;
                default:
                    break;
            }
        }
        return null;
    }
}
