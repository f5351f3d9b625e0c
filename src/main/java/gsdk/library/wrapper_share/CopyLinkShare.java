/*
 * Share channel whose share method records COPY_LINK as the channel and hands the content to the
 * CopyLinkAction built from the context. It reports itself as always enabled.
 */
package gsdk.library.wrapper_share;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CopyLinkShare extends BaseShare {
    public static ChangeQuickRedirect quickRedirect4;

    public CopyLinkShare(final Context context) {
        super(context);
        this.action = new CopyLinkAction(context);
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public boolean share(final ShareContent content) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content},
                this, CopyLinkShare.quickRedirect4, false, "b6cc95a3b6dd427dcaaea6e0e9077cf8");
        if (proxy != null) {
            return (boolean)proxy.result;
        }
        // The channel is set on each call, so it stays null until the first share.
        this.channel = ShareChannel.COPY_LINK;
        return this.action.doShare(content);
    }
}
