package gsdk.impl.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

/** The SDK's web pages' client: a page whose certificate fails is not loaded. */
public class BaseWebViewClient extends WebViewClient {
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
