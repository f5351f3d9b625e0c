package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewCookieManager extends CookieManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private android.webkit.CookieManager webCookieManager;

    /**
     * Creates a new webview cookie manager.
     */
    public WebViewCookieManager() {
        this(null, null);
    }

    /**
     * Creates a new webview cookie manager.
     *
     * @param store ignored; cookies are always kept in the WebView cookie manager
     * @param policy the cookie policy passed to the base class
     */
    public WebViewCookieManager(CookieStore store, CookiePolicy policy) {
        // The supplied store is dropped, so cookies live only in the WebView cookie manager.
        super(null, policy);

        webCookieManager = android.webkit.CookieManager.getInstance();
    }

    /**
     * Adds all cookie headers to the underlying cookie manager.
     */
    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        if (PatchProxy.proxy(new Object[]{uri, responseHeaders}, this, WebViewCookieManager.changeQuickRedirect, false, "085991f9bc9e3f9043b4f59c5d3d442e") != null) {
            return;
        }
        /* Loop through the response headers and add each cookie individually */
        if ((uri != null) && (responseHeaders != null)) {
            String url = uri.toString();

            for (String headerKey : responseHeaders.keySet()) {
                // Only Set-Cookie and Set-Cookie2 are copied, matched case-insensitively. The null
                // key, which HttpURLConnection uses for the status line, is skipped.
                if ((headerKey == null) || (!headerKey.equalsIgnoreCase("Set-Cookie2") && !headerKey.equalsIgnoreCase("Set-Cookie"))) {
                    continue;
                }

                for (String headerValue : responseHeaders.get(headerKey)) {
                    // Each header value is stored separately under the full request URI.
                    webCookieManager.setCookie(url, headerValue);
                }
            }
        }
    }

    /**
     * Retrieves all applicable cookies from the underlying cookie manager.
     */
    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders)
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, requestHeaders}, this, WebViewCookieManager.changeQuickRedirect, false, "eb49cd059faa5c434a19b9519ebc33fa");
        if (result != null) {
            return (Map<String, List<String>>) result.result;
        }

        // A null URI or null header map yields null, not an empty map.
        if ((uri == null) || (requestHeaders == null)) {
            return null;
        }

        String url = uri.toString();
        Map<String, List<String>> cookieMap = new HashMap<String, List<String>>();

        String cookie = webCookieManager.getCookie(url);

        if (cookie != null) {
            // The whole WebView cookie string goes out as a single Cookie value. When WebView has
            // no cookie for the URL, the map stays empty.
            cookieMap.put("Cookie", Arrays.asList(cookie));
        }

        return cookieMap;
    }

    @Override
    public CookieStore getCookieStore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, WebViewCookieManager.changeQuickRedirect, false, "714f3c99155c9ca076bcb0bd1858e389");
        if (result != null) {
            return (CookieStore) result.result;
        }
        // No CookieStore exists to return, because cookies are reachable only through put and get.
        throw new UnsupportedOperationException();
    }
}
