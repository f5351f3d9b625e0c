/*
 * Weibo share entry built on BaseShare. It owns a WeiboShareAction and counts as enabled only when
 * that action is available; otherwise it reports 10011 and shows a not-installed toast instead of
 * sharing.
 */
package gsdk.impl.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;

import gsdk.library.wrapper_share.BaseShare;
import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareToastHelper;

public class WeiboShareChannel extends BaseShare {

    public WeiboShareChannel(Context context) {
        super(context);
        this.context = context;
        this.action = new WeiboShareAction(context);
    }

    @Override
    public boolean share(ShareContent shareContent) {
        if (!isEnable()) {
            notifyResult(10011, shareContent);
            ShareToastHelper.showToastWithIcon(context,106,R.drawable.share_sdk_close_popup_textpage,R.string.share_sdk_toast_weibo_not_install);
            return false;
        }

        // Returns doShare's synchronous result; the action has already reported any failure
        // itself.
        return action.doShare(shareContent);
    }

    @Override
    public boolean isEnable() {
        return action != null && action.isAvailable();
    }
}
