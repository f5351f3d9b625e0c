/*
 * Passes image requests from the share layer to an ITTShareImageConfig. The GetImageCallback is
 * wrapped in a new GetImageCallbackAdapter to match the callback type that ITTShareImageConfig
 * expects.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.depend.ITTShareImageConfig;
import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.api.depend.IShareImageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareImageConfigAdapter implements IShareImageConfig {
    public static ChangeQuickRedirect patchRedirect;
    private ITTShareImageConfig imageConfig;

    public ShareImageConfigAdapter(ITTShareImageConfig imageConfig) {
        this.imageConfig = imageConfig;
    }

    @Override
    public void getImageBitmap(String shareImageUrl, GetImageCallback callback) {
        if (PatchProxy.proxy(new Object[]{shareImageUrl, callback}, this, patchRedirect, false, "92444b29bc1db75f89c34d28506c14b8") != null) {
            return;
        }
        // With a null imageConfig the request is dropped, and callback is never called.
        if (imageConfig != null) {
            imageConfig.getImageBitmap(shareImageUrl, new GetImageCallbackAdapter(callback));
        }
    }
}
