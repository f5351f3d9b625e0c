/*
 * Base for the share channels below: keeps the context given at construction, plus an action that
 * a subclass may assign and a channel that its share method may record. Result codes are passed on
 * to ShareResult.notifyError.
 */
package gsdk.library.wrapper_share;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseShare implements IShare {
    public static ChangeQuickRedirect quickRedirect;
    protected IShareAction action;
    protected ShareChannel channel;
    protected Context context;

    public BaseShare(final Context context) {
        this.context = context;
    }

    protected void notifyResult(final int err, final ShareContent content) {
        // A non-null PatchProxy result means a hot patch has handled the call, so the body is
        // skipped; the other methods in these files open with the same check.
        if (PatchProxy.proxy(new Object[]{new Integer(err), content}, this, quickRedirect, false, "f033127b5830f3c5c3c11a1ee0db13ef") != null) {
            return;
        }
        ShareResult.notifyError(err, content);
    }
}
