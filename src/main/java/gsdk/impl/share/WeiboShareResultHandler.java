/*
 * Translates the Weibo SDK response carried in a returned intent into a ShareResult for the
 * registered ShareEventCallback, then releases that callback. Nothing is delivered when there is
 * no callback, intent or extras bundle.
 */
package gsdk.impl.share;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;

import gsdk.library.wrapper_share.ShareChannel;
import gsdk.library.wrapper_share.ShareEventManager;
import gsdk.library.wrapper_share.ShareResult;

public class WeiboShareResultHandler implements IShareHandler {
    @Override
    public void handleShareResult(int requestCode, int resultCode, Intent data) {
        ShareEventCallback callback = ShareEventManager.getInstance().getShareEventCallback();
        if (callback == null) {
            return;
        }
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Weibo code 0 maps to 10000 and 1 maps to 10001. Any other value, including the
                // default 10014 when the key is absent, maps to 10002.
                int errorCode = bundle.getInt("_weibo_resp_errcode", 10014);
                ShareResult shareResult = new ShareResult(10014, ShareChannel.WEIBO);
                if (errorCode == 0) {
                    shareResult.errorCode = 10000;
                } else if (errorCode == 1) {
                    shareResult.errorCode = 10001;
                } else {
                    shareResult.errorCode = 10002;
                }
                callback.onShareResultEvent(shareResult);
                // The release happens only after a result is delivered, so an intent without
                // extras leaves the callback registered.
                ShareEventManager.getInstance().releaseShareEventCallback();
            }
        }
    }
}
