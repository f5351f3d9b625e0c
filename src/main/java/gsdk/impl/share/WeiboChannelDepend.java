/*
 * Describes the Weibo channel to the share framework: it creates a new WeiboShareChannel or
 * WeiboShareResultHandler on each request, supplies the icon and label, and asks to be filtered
 * out when the Weibo package is absent.
 */
package gsdk.impl.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;

import gsdk.library.wrapper_share.PackageUtils;

public class WeiboChannelDepend implements IShareChannelDepend {

    public final static String PACKAGE_NAME = "com.sina.weibo";
    private Context mContext;

    public WeiboChannelDepend(Context context) {
        mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        return new WeiboShareChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_weibo;
    }

    @Override
    public String getChannelName() {
        // The label is resolved with the constructor's context, not the context passed to
        // getChannel.
        return mContext.getString(R.string.share_sdk_action_wb_share);
    }

    @Override
    public IShareHandler getChannelHandler() {
        return new WeiboShareResultHandler();
    }

    @Override
    public boolean needFiltered() {
        // Returning true hides the channel, so it is filtered out exactly when the package is not
        // installed.
        return !PackageUtils.isPackageInstalled(PACKAGE_NAME);
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
