package gsdk.library.wrapper_share;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * How a prepared WeChat request is sent for a share mode. Every mode that reaches the WeChat
 * action sends it through the WeChat API; a refused request fails the share.
 */
public final class ShareHandlerFactory {
    private static final WxShareHandler SEND = new WxShareHandler();

    private ShareHandlerFactory() {
    }

    public static WxShareHandler getHandler(ShareComponentType mode) {
        return SEND;
    }

    public static class WxShareHandler {
        public boolean doShare(Context context, IWXAPI api, ShareContent content, BaseReq req) {
            boolean sent = api != null && api.sendReq(req);
            if (!sent) {
                ShareResult.notifyError(10014, content);
            }
            return sent;
        }
    }
}
