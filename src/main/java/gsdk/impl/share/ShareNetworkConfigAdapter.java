/*
 * Forwards host lookup, GET and POST requests, and response-error checks from the share layer to
 * an ITTShareNetworkConfig. Every method first offers the call to PatchProxy, then delegates. Each
 * method has a fallback for when no network config is held.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.depend.ITTShareNetworkConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareNetworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ShareNetworkConfigAdapter implements IShareNetworkConfig {
    public static ChangeQuickRedirect patchRedirect;
    private ITTShareNetworkConfig networkConfig;

    /**
     * networkConfig may be null. The request methods then return null, and checkResponseException
     * returns 0.
     */
    public ShareNetworkConfigAdapter(ITTShareNetworkConfig networkConfig) {
        this.networkConfig = networkConfig;
    }

    @Override
    public String getHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e4793de4da3d1a59f8e93b5b20329f3e");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (networkConfig != null) {
            return networkConfig.getHost();
        }
        return null;
    }

    @Override
    public String executeGet(int timeout, String url) throws Exception {
        // The int timeout is boxed into the argument array for PatchProxy. Exceptions thrown by
        // the delegate reach the caller, since the method declares throws Exception.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeout, url}, this, patchRedirect, false, "c94f28d98c9815e9720e2686e64fdf35");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (networkConfig != null) {
            return networkConfig.executeGet(timeout, url);
        }
        return null;
    }

    @Override
    public String executePost(int timeout, String url, JSONObject body) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeout, url, body}, this, patchRedirect, false, "02b16dfc48e2e0855449e4952ba4b4b8");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (networkConfig != null) {
            return networkConfig.executePost(timeout, url, body);
        }
        return null;
    }

    @Override
    public int checkResponseException(Throwable exception) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exception}, this, patchRedirect, false, "6cd891e55a4374d45ab5a1331d2dda74");
        if (proxy != null) {
            // The proxy result is unboxed from Integer, so a patch for this method has to return
            // an Integer.
            return ((Integer) proxy.result).intValue();
        }
        if (networkConfig != null) {
            return networkConfig.checkResponseException(exception);
        }
        return 0;
    }
}
