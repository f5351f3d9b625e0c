package gsdk.impl.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;

/**
 * Describes the long-image panel channel, which saves the long screenshot to the album. It has no
 * handler and no package name, and it is never filtered.
 */
public class LongImageChannelDepend implements IShareChannelDepend {
    private Context mContext;

    public LongImageChannelDepend(Context context) {
        mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        return new LongImageShareChannel(context);
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_save_long_image);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_save_image;
    }

    @Override
    public IShareHandler getChannelHandler() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public boolean needFiltered() {
        return false;
    }
}
