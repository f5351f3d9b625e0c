/*
 * Callbacks reporting a WebView's page start, page finish and load error, each passing the view.
 */
package gsdk.impl.main;

import android.webkit.WebView;

public interface WebViewListener {
    public void onPageStarted(WebView v, String url);
    public void onPageFinished(WebView v, String url);
    public void onReceivedError(WebView v, int code, String msg);
}
