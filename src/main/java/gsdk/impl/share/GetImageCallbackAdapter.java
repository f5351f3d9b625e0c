/*
 * Forwards image-fetch results from the TTGetImageCallback interface to a wrapped
 * GetImageCallback: onSuccess passes the bitmap through unchanged and onFailed passes the failure
 * on. When the wrapped callback is null both events are dropped.
 */
package gsdk.impl.share;

import android.graphics.Bitmap;

import com.bytedance.ttgame.module.share.api.callback.TTGetImageCallback;
import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GetImageCallbackAdapter implements TTGetImageCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor; may be null, which both events check.
     */
    private GetImageCallback callback;

    public GetImageCallbackAdapter(GetImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "bad70d4e088a703585bd4fc965ec70f9") != null)
            return ;

        if (callback != null) {
            callback.onSuccess(bitmap);
        }
    }

    @Override
    public void onFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7fb882a8c9811659eeb3adeaa9711de7") != null)
            return ;

        if (callback != null) {
            callback.onFailed();
        }
    }
}
