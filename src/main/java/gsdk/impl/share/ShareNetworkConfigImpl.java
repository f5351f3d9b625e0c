/*
 * Implements the share layer's networking on top of the SDK's own IRetrofitService and TTHttpApi
 * services, both obtained from ModuleManager. getHost chooses a base URL by build flavor and
 * region. executeGet and executePost each build a new IRetrofit for the given url.
 * checkResponseException prints the error and returns 0.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.module.share.api.depend.ITTShareNetworkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ShareNetworkConfigImpl implements ITTShareNetworkConfig {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public String getHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9407b28eaa1a5d5e1919d2418b151179");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // International builds pick the US host for America and the Asia host otherwise. All other
        // builds use the SDK server.
        if (FlavorUtilKt.isI18nFlavor()) {
            return I18nUtils.isAmerica() ? "https://host-us.example" : "https://host-asia.example";
        }
        return ChannelConstants.serverUrl();
    }

    @Override
    public String executeGet(int timeout, String url) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeout, url}, this, patchRedirect, false, "c05d10a94897e5af7a298a805b4eb145");
        if (proxy != null) {
            return (String) proxy.result;
        }
        try {
            // Any exception from creating the client or sending the GET is caught and printed. The
            // caller then gets a null result instead of a throw.
            IRetrofit newRetrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(url);
            return ModuleManager.INSTANCE.getService(TTHttpApi.class).get(newRetrofit, false, url, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String executePost(int timeout, String url, JSONObject body) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeout, url, body}, this, patchRedirect, false, "002bfd3d76c36e6a81ffb3eae151e7bf");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Unlike executeGet, nothing here is caught: a failure from the services reaches the
        // caller, and a null body throws before any request is made.
        byte[] bytes = body.toString().getBytes();
        IRetrofit newRetrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(url);
        // The JSON text is sent as raw bytes in a TTHttpBody whose first argument is left null.
        return ModuleManager.INSTANCE.getService(TTHttpApi.class).doPost(newRetrofit, url, null, new TTHttpApi.TTHttpBody(null, bytes));
    }

    @Override
    public int checkResponseException(Throwable t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, this, patchRedirect, false, "64c3d8204383f2f697be7159114e8864");
        if (proxy != null) {
            return (Integer) proxy.result;
        }
        // Every throwable is handled the same way: its stack trace is printed and 0 is returned,
        // whatever its type.
        t.printStackTrace();
        return 0;
    }
}
