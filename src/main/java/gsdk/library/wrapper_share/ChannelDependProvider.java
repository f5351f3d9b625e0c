package gsdk.library.wrapper_share;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;

import java.util.EnumMap;
import java.util.Map;

/**
 * Finds the channel depend of a channel: the class kept under its fixed name in
 * com.bytedance.ug.sdk.share.keep.impl, built once with the application context. A channel whose
 * class is not packaged has none.
 */
public final class ChannelDependProvider {
    private static final String KEEP = "com.bytedance.ug.sdk.share.keep.impl.";
    private static final Map<ShareChannel, IShareChannelDepend> DEPENDS = new EnumMap<>(ShareChannel.class);

    private ChannelDependProvider() {
    }

    private static String className(ShareChannel channel) {
        switch (channel) {
            case WX:
                return "WXShareImpl";
            case WX_TIMELINE:
                return "WXTimelineShareImpl";
            case QQ:
                return "QQShareImpl";
            case QZONE:
                return "QQZoneShareImpl";
            case DOUYIN:
                return "DYShareImpl";
            case DOUYIN_IM:
                return "DYIMShareImpl";
            case WEIBO:
                return "WBShareImpl";
            case IMAGE_SHARE:
                return "ImageShareImpl";
            case LONG_IMAGE:
                return "LongImageShareImpl";
            default:
                return null;
        }
    }

    public static synchronized IShareChannelDepend findDepend(ShareChannel channel) {
        if (channel == null) {
            return null;
        }
        IShareChannelDepend depend = DEPENDS.get(channel);
        if (depend != null) {
            return depend;
        }
        String name = className(channel);
        Context context = ShareEventManager.getInstance().getContext();
        if (name == null || context == null) {
            return null;
        }
        try {
            depend = (IShareChannelDepend) Class.forName(KEEP + name).getConstructor(Context.class).newInstance(context);
        } catch (Throwable e) {
            ShareLogcat.e("no channel depend for " + channel + ": " + e);
            return null;
        }
        DEPENDS.put(channel, depend);
        return depend;
    }

    public static IShareChannelDepend getChannelDepend(ShareChannel channel) {
        return findDepend(channel);
    }
}
