/*
 * Share channel that hands each ShareContent to a DouyinShareAction created in the constructor,
 * but only after checking that the action reports itself available. When it is not available, the
 * failure is reported with code 10011 and a toast is shown, and no share is attempted.
 */
package gsdk.library.wrapper_share;

import android.content.Context;

import com.bytedance.ttgame.wrapper_share.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DouyinChannel extends BaseShare {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DouyinChannel(Context context) {
        super(context);
        this.action = new DouyinShareAction(context);
    }

    @Override
    public boolean share(ShareContent content) {
        // A non-null proxy result replaces the rest of the method, and every PatchProxy check in
        // these files works the same way.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "e0721b8147c082d862e01a01b2a22232");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else if (!this.isEnable()) {
            this.notifyResult(10011, content);
            ShareToastHelper.showToastWithIcon(this.context, 101, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_douyin_not_install);
            return false;
        } else {
            return this.action.doShare(content);
        }
    }

    @Override
    public boolean isEnable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "46ff4224f3399096c55cef600646f3a5");
        // A null action counts as unavailable. Otherwise the action decides, and it needs an open
        // API and the installed target app.
        return proxyResult != null ? (Boolean) proxyResult.result : this.action != null && this.action.isAvailable();
    }
}
