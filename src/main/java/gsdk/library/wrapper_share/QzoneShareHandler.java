/*
 * Turns the Tencent SDK's activity-result callback for a Qzone share into a ShareResult and passes
 * it to the share event callback held by ShareEventManager. handleShareResult forwards the
 * activity result to Tencent.onActivityResultData along with the one static listener. That
 * listener maps complete, error and cancel to codes 10000, 10002 and 10001 on the QZONE channel.
 * Each listener method fetches the current callback, delivers the result and then asks the manager
 * to release it. When no callback is registered, the result is built and discarded.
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

public class QzoneShareHandler implements IShareHandler {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Static, so all handler instances share this one listener. It keeps no state of its own and
     * looks up the callback in ShareEventManager each time it fires.
     */
    public static IUiListener qqUiListener = new IUiListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onComplete(Object response) {
            // A non-null PatchProxy result means a patch has taken over the call, so the body is
            // skipped. Every method in these files opens with the same guard.
            if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "598143dd806b692a443d0e69afa20dec") != null) {
                return;
            }
            ShareResult shareResult = new ShareResult(10000, ShareChannel.QZONE);
            // The SDK response object is kept only in its toString form.
            shareResult.detail = response.toString();
            ShareEventCallback shareEventCallback = ShareEventManager.getInstance().getShareEventCallback();
            if (shareEventCallback != null) {
                shareEventCallback.onShareResultEvent(shareResult);
                // Release happens only after a delivery, so a callback that was never registered
                // is never released here.
                ShareEventManager.getInstance().releaseShareEventCallback();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (PatchProxy.proxy(new Object[]{uiError}, this, patchRedirect, false, "6c460cda27e56fbe94596618576fc457") != null) {
                return;
            }
            ShareResult shareResult = new ShareResult(10002, ShareChannel.QZONE);
            shareResult.extraCode = uiError.errorCode;
            // The message and the detail are joined with no separator; for example, "fail" and
            // "(x)" become "fail(x)".
            shareResult.detail = uiError.errorMessage + uiError.errorDetail;
            ShareEventCallback shareEventCallback = ShareEventManager.getInstance().getShareEventCallback();
            if (shareEventCallback != null) {
                shareEventCallback.onShareResultEvent(shareResult);
                ShareEventManager.getInstance().releaseShareEventCallback();
            }
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7487a027696a9898617006e958398a48") != null) {
                return;
            }
            ShareResult shareResult = new ShareResult(10001, ShareChannel.QZONE);
            ShareEventCallback shareEventCallback = ShareEventManager.getInstance().getShareEventCallback();
            if (shareEventCallback != null) {
                shareEventCallback.onShareResultEvent(shareResult);
                ShareEventManager.getInstance().releaseShareEventCallback();
            }
        }
    };

    @Override
    public void handleShareResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, patchRedirect, false, "4f119c30dfae9bb7d0cd385aab392d42") != null) {
            return;
        }
        // The Tencent SDK reads the request and result codes itself and calls qqUiListener when
        // the result belongs to its share.
        Tencent.onActivityResultData(requestCode, resultCode, intent, qqUiListener);
    }
}
