/*
 * Describes the Qzone share channel to the share framework: it supplies a QzoneShareChannel, a
 * QzoneShareHandler, the Qzone icon and the localized Qzone name. Like the QQ channel, it asks to
 * be filtered out when the QQ package is missing, and it reports the same package name. The
 * factory methods defer to the patch proxy first and otherwise build a new object on each call.
 */
package gsdk.library.wrapper_share;

import android.content.Context;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QzoneChannelDepend implements IShareChannelDepend {
    /**
     * Same package as the QQ channel, so both channels are shown or hidden together by the install
     * check.
     */
    public static final String PACKAGE_NAME = "com.tencent.mobileqq";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to look up the Qzone channel name.
     */
    private Context mContext;

    public QzoneChannelDepend(Context context) {
        this.mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // A non-null proxy result replaces the normal body and is returned as-is.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "47bf4df88aad2b8ba67680ae321439ad");
        if (proxy != null) {
            return (IShare) proxy.result;
        }
        // The channel is bound to the Context of this call, not mContext.
        return new QzoneShareChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_qzone;
    }

    @Override
    public String getChannelName() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "06f2556f0bfd7c6061cff75849d5b7a4");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return this.mContext.getString(R.string.share_sdk_action_qzone_share);
    }

    @Override
    public IShareHandler getChannelHandler() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c2df1f32a54b5a81ba308fe2d4affa41");
        if (proxy != null) {
            return (IShareHandler) proxy.result;
        }
        // A new handler on each call; results reach the shared listener that the Qzone handler
        // exposes.
        return new QzoneShareHandler();
    }

    @Override
    public boolean needFiltered() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a348917b83deb789fbb1748c6efa1883");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The literal is checked directly, so editing PACKAGE_NAME alone does not change the
        // filter.
        return !PackageUtils.isInstalled("com.tencent.mobileqq");
    }

    @Override
    public String getPackageName() {
        return "com.tencent.mobileqq";
    }
}
