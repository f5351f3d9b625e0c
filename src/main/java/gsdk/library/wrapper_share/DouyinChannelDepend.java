/*
 * Describes one share channel to the share framework: how to build its IShare (a DouyinChannel),
 * its display name from a string resource, its icon, the package it targets and whether it should
 * be hidden. No handler is supplied, and getChannelHandler returns null.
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

public class DouyinChannelDepend implements IShareChannelDepend {
    public static final String PACKAGE_NAME = "com.ss.android.ugc.aweme";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The context is kept from construction and used only to resolve the channel name. getChannel
     * builds its channel from the context passed to it instead.
     */
    private Context mContext;

    public DouyinChannelDepend(Context context) {
        this.mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "a9c9bf78d124e6d0ed48385377c5c2d6");
        // A new DouyinChannel is built on each call, so no channel instance is shared between
        // calls.
        return proxyResult != null ? (IShare) proxyResult.result : new DouyinChannel(context);
    }

    @Override
    public String getChannelName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "190eb405ee148ec6d353bbc8f6443a0d");
        return proxyResult != null ? (String) proxyResult.result : this.mContext.getString(R.string.share_sdk_action_dy_share);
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "316a8e0b18954a20283c1037c884b793");
        // Inverts the install check, so the entry is filtered out exactly when the package named
        // by PACKAGE_NAME is not installed on the device.
        return proxyResult != null ? (Boolean) proxyResult.result : !PackageUtils.isAppInstalled("com.ss.android.ugc.aweme");
    }
}
