/*
 * Routes long-image shares to a LongImageShareHandler created once per channel instance. Each
 * share call first marks the channel as LONG_IMAGE, then lets the handler do the work.
 */
package gsdk.impl.share;

import android.content.Context;

import gsdk.library.wrapper_share.BaseShare;
import gsdk.library.wrapper_share.ShareChannel;
import gsdk.library.wrapper_share.ShareContent;

/**
 * 分享长图到“生成长截屏”
 */
public class LongImageShareChannel extends BaseShare {

    public LongImageShareChannel(Context context) {
        super(context);
        action = new LongImageShareHandler(context);
    }

    @Override
    public boolean share(ShareContent content) {
        channel = ShareChannel.LONG_IMAGE;
        return action.doShare(content);
    }

    @Override
    public boolean isEnable() {
        return true;
    }
}
