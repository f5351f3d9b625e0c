/*
 * Extends BaseWebViewClient to report page starts to an optional WebPageCallback and to route
 * bridge URLs away from normal navigation. Each overridden method first lets PatchProxy supply a
 * replacement result, then runs its own logic.
 */
package gsdk.impl.main;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PageTrackingWebViewClient extends BaseWebViewClient {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Optional; while null, page starts are not reported.
     */
    private WebPageCallback listener;

    public void setListener(WebPageCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, patchRedirect, false, "952fcacad6a8cfb29dad429c2d922159") != null) {
            return;
        }
        // Calls the base class first, then notifies the listener; the listener's onPageLoaded is
        // invoked here, when loading starts.
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageLoaded(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, patchRedirect, false, "bbc0a4187a7a59718a8c3a506b8d5599");
        if (result != null) {
            return (Boolean) result.result;
        }

        // Returning true tells the WebView not to load the URL itself, so URLs the bridge accepts
        // are consumed by delegateMessage; others fall through to the base class decision.
        if (BridgeService.INSTANCE.canHandleUrl(url)) {
            BridgeService.INSTANCE.delegateMessage(webView, url);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

}
