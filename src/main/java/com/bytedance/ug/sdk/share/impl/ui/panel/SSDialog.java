/*
 * Dialog tied to an Activity that does not show once that Activity is finishing. Both methods
 * first call PatchProxy.proxy from the Robust library; a non-null result means a patch handled the
 * call, and its value is used instead of the code below.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SSDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so isViewValid can check whether the owning Activity is finishing.
     */
    protected Activity mContext;

    public SSDialog(Activity context) {
        super(context);
        mContext = context;
    }

    public SSDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected SSDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public boolean isViewValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
            "20175cef96e2736832dd5be0f1c5dc31");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return !mContext.isFinishing();
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cb5aa5942208fbffca98791cdfc350a3")
            != null) {
            return;
        }
        // When the Activity is finishing, show returns without displaying anything and without
        // reporting it.
        if (!isViewValid()) {
            return;
        }
        super.show();
    }
}
