/*
 * Share channel that is always enabled, sets no action, and passes the content with its context to
 * ComponentShareHelper under the SYSTEM channel, returning that helper's result.
 */
package gsdk.library.wrapper_share;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SystemShare extends BaseShare {
    public static ChangeQuickRedirect quickRedirect6;

    public SystemShare(final Context context) {
        super(context);
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public boolean share(final ShareContent content) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content},
                this, SystemShare.quickRedirect6, false, "8eca9116313497b43cd736951c717dcc");
        if (proxy != null) {
            return (boolean)proxy.result;
        }
        // Unlike CopyLinkShare and SmsShare, this leaves the channel field unset.
        return ComponentShareHelper.share(this.context, ShareChannel.SYSTEM, content);
    }
}
