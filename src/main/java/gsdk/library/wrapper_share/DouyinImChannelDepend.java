/*
 * Channel description for the direct-message variant of the same target app. It builds the same
 * DouyinChannel type, targets the same package, uses the same icon and the same install-based
 * filtering, and differs only in the display string it returns. Whether a share goes to contacts
 * is decided later by DouyinShareAction from the content's channel, not by this class.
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

public class DouyinImChannelDepend implements IShareChannelDepend {
    public static final String PACKAGE_NAME = "com.ss.android.ugc.aweme";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only by getChannelName. getChannel takes its context as a parameter.
     */
    private Context mContext;

    public DouyinImChannelDepend(Context context) {
        this.mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "e1c98f749b262e52b61157522bd8b9d7");
        return proxyResult != null ? (IShare) proxyResult.result : new DouyinChannel(context);
    }

    @Override
    public String getChannelName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e60147fa275c50a94e4ef5e4879382e9");
        return proxyResult != null ? (String) proxyResult.result : this.mContext.getString(R.string.share_sdk_action_dyim_share);
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme";
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_douyin;
    }

    @Override
    public IShareHandler getChannelHandler() {
        return null;
    }

    @Override
    public boolean needFiltered() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c51e81a26df2931a6a686347bc0f124d");
        // True, meaning hide the entry, when the target package is not installed.
        return proxyResult != null ? (Boolean) proxyResult.result : !PackageUtils.isAppInstalled("com.ss.android.ugc.aweme");
    }
}
