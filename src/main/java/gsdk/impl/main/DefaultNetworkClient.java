package gsdk.impl.main;

import android.net.Uri;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.INetService;

import java.util.HashMap;
import java.util.Map;

import gsdk.library.wrapper_device_register.CallbackRegistry;
import gsdk.library.wrapper_net.HttpRequestInfo;
import gsdk.library.wrapper_net.NetworkParams;

/**
 * The SDK's common-parameter hook for the network layer: every request carries the app and
 * device params of the device register.
 */
public class DefaultNetworkClient implements NetworkParams.ApiProcessHook<HttpRequestInfo> {

    @Override
    public Map<String, String> getCommonParams(int netMode) {
        Map<String, String> params = new HashMap<>();
        CallbackRegistry.putCommonParams(params, true);
        return params;
    }

    @Override
    public void putCommonParams(Map map, boolean post) {
        CallbackRegistry.putCommonParams(map, true);
    }

    @Override
    public String addCommonParams(String url, boolean post) {
        return ModuleManager.INSTANCE.getService(INetService.class).addCommonParams(url, true, null);
    }

    @Override
    public void onConfigRefreshed() {
    }

    @Override
    public void handleApiOk(String event, long delayMills, HttpRequestInfo client) {
    }

    @Override
    public void handleApiError(String event, Throwable throwable, long delayMills, HttpRequestInfo client) {
    }

    /**
     * params are key/value pairs; with hashFragment they go after the URL's '#' instead of into
     * its query.
     */
    @Override
    public String addRequestParams(String url, boolean hashFragment, Object... params) {
        if (url == null || params == null || params.length < 2) {
            return url;
        }
        Uri.Builder query = new Uri.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            query.appendQueryParameter(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        String pairs = query.build().getEncodedQuery();
        if (hashFragment) {
            return url + (url.contains("#") ? "&" : "#") + pairs;
        }
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        return base + (base.contains("?") ? "&" : "?") + pairs + fragment;
    }
}
