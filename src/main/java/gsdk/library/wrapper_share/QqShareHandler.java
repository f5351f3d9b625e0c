/*
 * Turns QQ SDK activity results into share results for the registered callback. handleShareResult
 * passes the activity result to Tencent.onActivityResultData together with the shared static
 * listener. The listener maps cancel, complete and error to ShareResult codes 10001, 10000 and
 * 10002, each tagged with the QQ channel. Each listener method hands its result to the callback
 * currently held by ShareEventManager and then releases that callback, so a later result finds no
 * callback.
 */
package gsdk.library.wrapper_share;

import android.content.Intent;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqShareHandler implements IShareHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static and shared by every handler instance; it keeps no per-share state and reads the
     * current callback from ShareEventManager on each event.
     */
    public static IUiListener uiListener = new IUiListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCancel() {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c5d87147d08985c1db428c7772273da0") != null) {
                return;
            }
            ShareResult shareResult = new ShareResult(10001, ShareChannel.QQ);
            ShareEventCallback callback = ShareEventManager.getInstance().getShareEventCallback();
            // With no registered callback the result is dropped silently. The release happens only
            // after a delivery, so a registered callback receives the first result that arrives.
            if (callback != null) {
                callback.onShareResultEvent(shareResult);
                ShareEventManager.getInstance().releaseShareEventCallback();
            }
        }

        @Override
        public void onComplete(Object response) {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "6d11a47c44033617c71d9a785a1d97a6") != null) {
                return;
            }
            ShareResult shareResult = new ShareResult(10000, ShareChannel.QQ);
            // The response must be non-null, since its string form is stored as the detail.
            shareResult.detail = response.toString();
            ShareEventCallback callback = ShareEventManager.getInstance().getShareEventCallback();
            if (callback != null) {
                callback.onShareResultEvent(shareResult);
                ShareEventManager.getInstance().releaseShareEventCallback();
            }
        }

        @Override
        public void onError(UiError uiError) {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.proxy(new Object[]{uiError}, this, patchRedirect, false, "f0491701b9b92113b88891d74c573a44") != null) {
                return;
            }
            ShareResult shareResult = new ShareResult(10002, ShareChannel.QQ);
            // The SDK's error code travels in extraCode, while the ShareResult's own code stays
            // 10002.
            shareResult.extraCode = uiError.errorCode;
            // Message and detail are joined with no separator, so "bad" and " request" give "bad
            // request".
            shareResult.detail = uiError.errorMessage + uiError.errorDetail;
            ShareEventCallback callback = ShareEventManager.getInstance().getShareEventCallback();
            if (callback != null) {
                callback.onShareResultEvent(shareResult);
                ShareEventManager.getInstance().releaseShareEventCallback();
            }
        }
    };

    @Override
    public void handleShareResult(int requestCode, int resultCode, Intent intent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, patchRedirect, false, "66320c64da7348b4d78b823521ee1781") != null) {
            return;
        }
        // Request and result codes are passed on unchanged, and the outcome reaches uiListener.
        Tencent.onActivityResultData(requestCode, resultCode, intent, uiListener);
    }
}
