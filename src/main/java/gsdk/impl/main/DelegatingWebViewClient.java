/*
 * Wraps another WebViewClient and forwards each WebView callback to it, after first giving the
 * patch hook a chance to take the call and, for value-returning callbacks, supply the result.
 * Along the way it counts pages that finish loading while their view is attached, and
 * reportPageViews sends that count as one "PV" metric under "ttwebview_pv" and resets it.
 * Render-process-gone events go to an optional listener, if one is set, in place of the wrapped
 * client. The wrapped client is fixed at construction, and the page count is the only state shared
 * between callbacks and reporting.
 */
package gsdk.impl.main;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.lynx.webview.glue.IWebViewExtension;
import com.bytedance.lynx.webview.glue.TTRenderProcessGoneDetail;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class DelegatingWebViewClient extends WebViewClient {
    
    // Robust hotfix hook: a non-null proxy result means a patch handled the call.
    public static ChangeQuickRedirect patchRedirect;
    
    /**
     * Number of attached page finishes since the last successful report; onPageFinished raises it
     * and reportPageViews clears it.
     */
    private int pageViewCount = 0;
    
    /**
     * The given client receives every forwarded callback, so it must be non-null: each override
     * dereferences it without a check.
     */
    public DelegatingWebViewClient(WebViewClient webViewClient) {
        delegate = webViewClient;
    }
    
    /**
     * Java runs this initializer before the constructor body, so the null here never overwrites
     * the client the constructor assigns.
     */
    private WebViewClient delegate = null;
    /**
     * Optional; while null, render-process-gone events fall through to the wrapped client.
     */
    private IWebViewExtension.RenderProcessGoneListener renderProcessGoneListener = null;
    
    /**
     * May be called at any time, with null to restore forwarding; the field is read afresh on each
     * render-process-gone event.
     */
    public void setRenderProcessGoneListener(IWebViewExtension.RenderProcessGoneListener listener) {
        renderProcessGoneListener = listener;
    }
    
    /**
     * Sends the accumulated page-view count as a single event and starts a new count.
     */
    public void reportPageViews() {
        // When a patch takes this call, the counter is left untouched, so pages keep accumulating
        // until an unpatched call reports them.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a7474990f7683a117f05ee81493fa60c") != null) {
            return;
        }
        // A zero count sends nothing, so repeated calls without new pages produce no empty events.
        // Example: three attached page finishes give one event with PV=3 and the count goes back
        // to 0; an immediate second call then reports nothing.
        if (pageViewCount != 0) {
            Map<String, Object> metric = new HashMap<>();
            metric.put("PV", pageViewCount);
            // The third argument is always a fresh empty map; only the metric map carries data.
            EventMonitor.reportEvent("ttwebview_pv", metric, new HashMap<>());
            pageViewCount = 0;
        }
    }
    
    /**
     * This deprecated string overload has no patch check and goes straight to the wrapped client.
     */
    @Override
    @Deprecated
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return this.delegate.shouldOverrideUrlLoading(webView, url);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Arguments are packed in declaration order so a patch receives the same values the
        // framework passed in.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, webResourceRequest}, this, patchRedirect, false,
                "1fbb0130067158d6c3f770a3a25e8de0");
        if (result != null) {
            // A patch's value replaces the wrapped client's decision; the wrapped client is not
            // consulted.
            return (Boolean) result.result;
        }
        return this.delegate.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
    
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, patchRedirect, false,
                "641dc177f19f116a71af5a9afee2f49d") != null) {
            return;
        }
        this.delegate.onPageStarted(webView, url, bitmap);
    }
    
    @Override
    public void onPageFinished(WebView webView, String url) {
        // A patched call skips both the page-view count and the forward to the wrapped client.
        if (PatchProxy.proxy(new Object[]{webView, url}, this, patchRedirect, false,
                "fc0536f7528ecb466be8fabbe3318613") != null) {
            return;
        }
        // Only pages shown in an attached view count as page views.
        if (webView.isAttachedToWindow()) {
            // Counting happens before forwarding, so the count reflects the finish even if the
            // wrapped client throws.
            ++pageViewCount;
        }
        this.delegate.onPageFinished(webView, url);
    }
    
    @Override
    public void onLoadResource(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, patchRedirect, false,
                "f079237125e6156ae47db664ba0f4b9b") != null) {
            return;
        }
        this.delegate.onLoadResource(webView, url);
    }
    
    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, patchRedirect, false,
                "839383260fa63f3d2411028d1f9eae59") != null) {
            return;
        }
        this.delegate.onPageCommitVisible(webView, url);
    }
    
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Like the other value-returning overrides, a patch result is returned as the response and
        // the request never reaches the wrapped client.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, webResourceRequest}, this, patchRedirect, false,
                "77d290177c14f7779af0a1215ebd931c");
        if (result != null) {
            return (WebResourceResponse) result.result;
        }
        return this.delegate.shouldInterceptRequest(webView, webResourceRequest);
    }
    
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // The older string-URL overload is checked and forwarded separately, so each overload
        // reaches its own counterpart in the wrapped client.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, patchRedirect, false,
                "de4443e8582bbcdb06d82c89e4b27a37");
        if (result != null) {
            return (WebResourceResponse) result.result;
        }
        return this.delegate.shouldInterceptRequest(webView, url);
    }
    
    @Override
    public void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
        if (PatchProxy.proxy(new Object[]{webView, cancelMsg, continueMsg}, this, patchRedirect, false,
                "aa45b8722791c947b5fa5fb9174390e9") != null) {
            return;
        }
        this.delegate.onTooManyRedirects(webView, cancelMsg, continueMsg);
    }
    
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Primitive arguments must be boxed to fit the Object array handed to the patch hook; the
        // same applies to the threat type and scale values further down.
        if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, patchRedirect, false,
                "c1931071565f89a3a30d1d20fd87eac6") != null) {
            return;
        }
        this.delegate.onReceivedError(webView, errorCode, description, failingUrl);
    }
    
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceError}, this, patchRedirect, false,
                "ad21f42c200de711c9f55202fc9ced94") != null) {
            return;
        }
        this.delegate.onReceivedError(webView, webResourceRequest, webResourceError);
    }
    
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceResponse}, this, patchRedirect,
                false, "a0401fd970651670844bd2df40a61f10") != null) {
            return;
        }
        this.delegate.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }
    
    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        if (PatchProxy.proxy(new Object[]{webView, dontResend, resend}, this, patchRedirect, false,
                "8d64aa4bdfc07ade2ca734bba89dc690") != null) {
            return;
        }
        this.delegate.onFormResubmission(webView, dontResend, resend);
    }
    
    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        // The boolean reaches the patch as a Byte: a reload passes 1 and any other navigation
        // passes 0.
        if (PatchProxy.proxy(new Object[]{webView, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                "fd9ec6a50e54b383afdc21ff508787a2") != null) {
            return;
        }
        this.delegate.doUpdateVisitedHistory(webView, url, isReload);
    }
    
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Only when no patch takes the call does the wrapped client get the handler, and with it
        // the choice to proceed or cancel.
        if (PatchProxy.proxy(new Object[]{webView, sslErrorHandler, sslError}, this, patchRedirect, false,
                "bb3c3cff5bc4c9915096d97a35ae39cc") != null) {
            return;
        }
        this.delegate.onReceivedSslError(webView, sslErrorHandler, sslError);
    }
    
    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        if (PatchProxy.proxy(new Object[]{webView, clientCertRequest}, this, patchRedirect, false,
                "fcfb400b92e4e29f2f2ad3c3ebf342e2") != null) {
            return;
        }
        this.delegate.onReceivedClientCertRequest(webView, clientCertRequest);
    }
    
    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        // Host and realm are passed through unchanged, both to the patch and to the wrapped
        // client.
        if (PatchProxy.proxy(new Object[]{webView, httpAuthHandler, host, realm}, this, patchRedirect, false,
                "978ee56cdd8f72364fc0b7b3c85afe28") != null) {
            return;
        }
        this.delegate.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
    }
    
    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        // The returned flag decides whether the key event is withheld from the WebView, whichever
        // side produced it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, keyEvent}, this, patchRedirect, false,
                "f6144ba6452e44750e1b5d9d32b9ce6a");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The wrapped client's answer is returned unchanged when no patch intervenes.
        return this.delegate.shouldOverrideKeyEvent(webView, keyEvent);
    }
    
    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        if (PatchProxy.proxy(new Object[]{webView, keyEvent}, this, patchRedirect, false,
                "87989c9f00edf281c992d978a04ce6a9") != null) {
            return;
        }
        this.delegate.onUnhandledKeyEvent(webView, keyEvent);
    }
    
    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        // Both scales are boxed separately so a patch sees the old and new values in that order.
        if (PatchProxy.proxy(new Object[]{webView, new Float(oldScale), new Float(newScale)}, this, patchRedirect, false,
                "7ca012ee6bd52c40d3484937456f95e4") != null) {
            return;
        }
        this.delegate.onScaleChanged(webView, oldScale, newScale);
    }
    
    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        // Realm, account and args go through untouched, to the patch first and then to the wrapped
        // client.
        if (PatchProxy.proxy(new Object[]{webView, realm, account, args}, this, patchRedirect, false,
                "eb923a030ed244a7ea6f835a7ac0ed34") != null) {
            return;
        }
        this.delegate.onReceivedLoginRequest(webView, realm, account, args);
    }
    
    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // A patch result takes priority over both the listener and the wrapped client.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, renderProcessGoneDetail}, this, patchRedirect, false,
                "8921476cc32658c48c839a04e6f60f49");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A registered listener takes precedence over the wrapped client.
        if (renderProcessGoneListener != null) {
            // The platform detail is converted into the listener's own detail type by copying the
            // crash flag and the renderer priority at exit; no other fields are carried over.
            TTRenderProcessGoneDetail ttDetail =
                    new TTRenderProcessGoneDetail(renderProcessGoneDetail.didCrash(), renderProcessGoneDetail.rendererPriorityAtExit());
            // The listener's return value becomes this callback's result, and the wrapped client
            // is not notified at all in this branch.
            return renderProcessGoneListener.onRenderProcessGone(webView, ttDetail);
        } else {
            return this.delegate.onRenderProcessGone(webView, renderProcessGoneDetail);
        }
    }
    
    @Override
    public void onSafeBrowsingHit(WebView webView, WebResourceRequest webResourceRequest, int threatType, SafeBrowsingResponse safeBrowsingResponse) {
        // The SafeBrowsingResponse is passed through untouched, so whichever side handles the call
        // is the one expected to act on it.
        if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, new Integer(threatType), safeBrowsingResponse},
                this, patchRedirect, false, "08dc4e2fe17496151b5384b5237a6e27") != null) {
            return;
        }
        this.delegate.onSafeBrowsingHit(webView, webResourceRequest, threatType, safeBrowsingResponse);
    }
}
