/*
 * Builds the AgentWeb settings object used to configure WebViews, layering layout choices and a
 * user agent suffix on top of the AbsAgentWebSettings defaults. createWebSettings returns a new
 * anonymous settings object on each call. Its toSetting applies the base setup first and then
 * overrides it, and appendSdkVersion supplies the suffix from the game SDK config service.
 */
package gsdk.impl.main;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebViewSettingsHelper {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * just agentWeb 设置
     */
    public static IAgentWebSettings createWebSettings() {
        // Static methods here pass null as the instance to PatchProxy.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "85602d913e08caba5078b4be3cb63a49");
        if (patchProxyResult != null) {
            return (IAgentWebSettings) patchProxyResult.result;
        }
        return new AbsAgentWebSettings() {
            public static ChangeQuickRedirect patchRedirect;

            // Left empty, so nothing is bound from the AgentWeb instance.
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }

            @Override
            public IAgentWebSettings toSetting(WebView wv) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{wv}, this, patchRedirect, false, "28d4f0f3c575b2a71bc1d42e1b823784");
                if (patchProxyResult != null) {
                    return (IAgentWebSettings) patchProxyResult.result;
                }
                // The base setup runs first so that the settings below override the base values
                // rather than being overwritten by them.
                super.toSetting(wv);
                WebSettings webSettings = getWebSettings();
                // On API 19 only, the WebView is switched to software rendering.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                // API 19 and above use TEXT_AUTOSIZING; older versions fall back to NORMAL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                } else {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                }

                // Together these make the page honour its viewport width and start zoomed out to
                // fit the screen.
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                String userAgentString = webSettings.getUserAgentString();
                userAgentString = appendSdkVersion(userAgentString);
                webSettings.setUserAgentString(userAgentString);
                // Returns the same object so calls can be chained.
                return this;

            }
        };
    }

    private static String appendSdkVersion(String originUA) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{originUA}, null, patchRedirect, true, "a85a0dcf8ee510a37338a2686144a7a3");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Example: a user agent X becomes X followed by " BDGameSDK/" and the version string from
        // the config service.
        StringBuilder stringBuilder = new StringBuilder(originUA);
        stringBuilder.append(" BDGameSDK/");
        // 判断国内还是海外
        if (FlavorUtilKt.isCnFlavor()) {
            stringBuilder.append(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
        } else {
            stringBuilder.append(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
        }
        return stringBuilder.toString();
    }

}
