/*
 * Checks whether the WebView cookie store keeps a marker cookie across runs, and records the
 * outcome in the config store. On the first sync it writes the marker. The "cookie saved" flag is
 * set only after the setCookie callback reports success and flush has run. Later syncs read the
 * marker back. If it has vanished, they report an error, clear the flag and write it again. The
 * work runs only on API 21 and above, because the callback form of setCookie and flush need it.
 */
package gsdk.impl.main;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CookieSyncHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String host = "https://www.cookiecheck.example";

    static void syncCookies() {
        // A non-null result from the patch proxy means a replacement handled the call, so the
        // original body is skipped; the same guard opens every method here.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d21b67c6ce73bf16084a8965480bde61") != null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                final WebViewConfigStore cestore = SdkContext.getInstance().getConfigStore();
                if (!cestore.isCookieSaved()) {

                    saveCookie(cestore, host);
                } else {
                    String cookie = CookieManager.getInstance().getCookie(host);
                    WebViewLog.debug("get Cookie is " + cookie);
                    // An empty result means a cookie that was stored earlier did not survive, so
                    // cookie persistence on this device is treated as broken.
                    if (TextUtils.isEmpty(cookie)) {
                        // 获取不到，
                        // 上报异常
                        EventMonitor.report(MonitorEvent.COOKIE_ERROR, null);
                        // The flag is cleared before rewriting so that, if the new write fails, it
                        // stays false and the next sync tries again.
                        cestore.setCookieSaved(false);
                        saveCookie(cestore, host);
                    }
                }

            } catch (Throwable e) {
                // Failures from the config store or CookieManager are reported with their text
                // instead of propagating to the caller.
                EventMonitor.report(MonitorEvent.COOKIE_GETGETINSTANCEERRO, e.toString());
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    static void saveCookie(final WebViewConfigStore cestore, String url) {
        if (PatchProxy.proxy(new Object[]{cestore, url}, null, changeQuickRedirect, true, "3361f9c18eb4a978dda09e1f1154ba71") != null) {
            return;
        }
        final CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are accepted globally before writing, so the marker is not silently dropped.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "ttwebview=testcompat; domain=.cookiecheck.example; expires=Fri, 31 Dec 9999 23:59:59 GMT; Path=/", new ValueCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceiveValue(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, "965b3855d2ded2de386a4cefce0523bf") != null) {
                    return;
                }
                // setCookie delivers a Boolean telling whether the cookie was set.
                onFlushResult((Boolean) o);
            }

            public void onFlushResult(Boolean result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "d28e1d5759bb5bf424867b8b595feff1") != null) {
                    return;
                }
                // On false nothing is recorded, so the flag stays false and a later sync writes
                // the marker again.
                if (result) {
                    cookieManager.flush();
                    cestore.setCookieSaved(true);
                    WebViewLog.debug("hasSaveSetCookies");
                }
            }
        });
    }
}
