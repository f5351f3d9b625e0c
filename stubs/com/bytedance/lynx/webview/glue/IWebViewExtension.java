// Stand-in for the TTWebView SDK's WebView extension API: the listener told when a page's render
// process is gone.
package com.bytedance.lynx.webview.glue;

import android.webkit.WebView;

public interface IWebViewExtension {
    interface RenderProcessGoneListener {
        boolean onRenderProcessGone(WebView view, TTRenderProcessGoneDetail detail);
    }
}
