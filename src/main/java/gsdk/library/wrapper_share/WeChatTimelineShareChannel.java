package gsdk.library.wrapper_share;

import android.content.Context;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * WeChat moments share channel. Its package name decides whether the channel is offered, and its
 * name and
 * icon come from this module's resources.
 */
public class WeChatTimelineShareChannel implements IShareChannelDepend {
    public static final String PACKAGE_NAME = "com.tencent.mm";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public WeChatTimelineShareChannel(Context context) {
        this.mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        // When a patch is installed for this method, its result is returned in place of the body
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "5b58c0ea6748c6ec88aa0a5c00bbd3a3");
        if (proxy != null) {
            return (IShare) proxy.result;
        }
        // A new handler is built on every call, bound to the caller's context rather than the
        // constructor's.
        return new WechatShareHandler(context);
    }

    @Override
    public IShareHandler getChannelHandler() {
        return null;
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_weixin_timeline;
    }

    @Override
    public String getChannelName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "43eea0527b2fe4cbf0f313b51f579105");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Uses the constructor's context, so it must not be null.
        return this.mContext.getString(R.string.share_sdk_action_weixin_timeline_share);
    }

    @Override
    public String getPackageName() {
        // Must match PACKAGE_NAME and the installation check in needFiltered.
        return "com.tencent.mm";
    }

    // The channel is filtered out when WeChat is not installed.
    @Override
    public boolean needFiltered() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b96835c30d72cbcbfc78b735c920cdb5");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !PackageUtils.isAppInstalled("com.tencent.mm");
    }
}
