/*
 * Share channel whose share method records SMS as the channel and hands the content to the
 * SmsAction built from the context. It reports itself as always enabled.
 */
package gsdk.library.wrapper_share;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SmsShare extends BaseShare {
    public static ChangeQuickRedirect quickRedirect5;

    public SmsShare(final Context context) {
        super(context);
        this.action = new SmsAction(context);
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public boolean share(final ShareContent content) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content},
                this, SmsShare.quickRedirect5, false, "fb57671b12841fda2ecdd73eecb283ee");
        if (proxy != null) {
            return (boolean)proxy.result;
        }
        // The channel is set on each call, so it stays null until the first share.
        this.channel = ShareChannel.SMS;
        return this.action.doShare(content);
    }
}
