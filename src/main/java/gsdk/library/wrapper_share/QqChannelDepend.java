/*
 * Describes the QQ share channel to the share framework: it builds the channel object and the
 * result handler, gives the icon and localized name, and tells the framework to hide the channel
 * when the QQ package is not installed. Each patched method first asks the patch proxy for a
 * replacement result and otherwise runs its own body, so a non-null proxy result wins. The Context
 * given to the constructor is used only for the channel name, while getChannel binds the channel
 * to the Context passed to that call.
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

public class QqChannelDepend implements IShareChannelDepend {
    /**
     * The same literal is repeated in needFiltered and getPackageName rather than read from this
     * constant, so changing it here changes neither.
     */
    public static final String PACKAGE_NAME = "com.tencent.mobileqq";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept only to resolve the channel name from string resources.
     */
    private Context mContext;

    public QqChannelDepend(Context context) {
        this.mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // A non-null proxy result means a patch has replaced this method, and its result is
        // returned unchanged.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "267f823c5b5fa7168b399ffb780eed3c");
        if (proxy != null) {
            return (IShare) proxy.result;
        }
        // A new channel is built on every call, tied to the caller's Context rather than mContext.
        return new QqShareChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_qq;
    }

    @Override
    public String getChannelName() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "2bc242ba3a858716313defbef1d7bf86");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // The name is resolved on each call, so it follows the locale of mContext at call time.
        return this.mContext.getString(R.string.share_sdk_action_qq_share);
    }

    @Override
    public IShareHandler getChannelHandler() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a14aa423a8e69c61b0099fa57fb6bcd3");
        if (proxy != null) {
            return (IShareHandler) proxy.result;
        }
        return new QqShareHandler();
    }

    @Override
    public boolean needFiltered() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f4bde60c11f147c8269906b9d14c25c4");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True means the channel is filtered out, so the channel is shown only while the QQ
        // package is installed.
        return !PackageUtils.isInstalled("com.tencent.mobileqq");
    }

    @Override
    public String getPackageName() {
        return "com.tencent.mobileqq";
    }
}
