/*
 * Declares callbacks for a WebView page starting to load and for its loading progress value.
 */
package gsdk.impl.main;

import android.webkit.WebView;

public interface PageCallback {
    void onPageStarted(WebView webView, String url);

    void onProgress(int process);
}
