package gsdk.library.wrapper_share;

import android.content.Context;

import com.bytedance.ttgame.wrapper_share.R;

/**
 * WeChat moments share channel: the WeChat channel under the moments icon and name.
 */
public class WeChatTimelineShareChannel extends WeChatShareChannel {
    private final Context mContext;

    public WeChatTimelineShareChannel(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_weixin_timeline;
    }

    @Override
    public String getChannelName() {
        // Uses the constructor's context, so it must not be null.
        return this.mContext.getString(R.string.share_sdk_action_weixin_timeline_share);
    }
}
