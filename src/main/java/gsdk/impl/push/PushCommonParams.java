/*
 * Supplies the SDK's common request parameters to the network layer as a
 * NetworkParams.ApiProcessHook. putCommonParams merges them into a caller's map and then adds
 * device ids, while addCommonParams hands a URL and the map to the INetService found through
 * ModuleManager; both build a fresh map with buildCommonParams. The other hook methods return null
 * or the URL unchanged, do nothing, or flush TeaAgent. Each method that calls PatchProxy.proxy
 * returns that call's non-null result, or returns early, instead of running its own body.
 */
package gsdk.impl.push;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.INetService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import gsdk.library.wrapper_net.HttpRequestInfo;
import gsdk.library.wrapper_net.NetworkParams;

public class PushCommonParams implements NetworkParams.ApiProcessHook<HttpRequestInfo> {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Map<String, String> getCommonParams(int netMode) {
        // Returns null; within this class the parameters reach requests only through
        // putCommonParams and addCommonParams.
        return null;
    }

    @Override
    public void putCommonParams(Map map, boolean post) {
        // The post flag travels in the Object array as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{map, new Byte(post ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "fe2cf572e8dafa931dc7d0beb3aa4a8f") != null) {
            return;
        }
        // The common parameters go in first, so the device ids are added to a map that already
        // holds them. putAll overwrites any caller entry that has the same key.
        map.putAll(buildCommonParams());
        gsdk.library.wrapper_device_register.DeviceRegisterManager.fillDeviceIds(map);
    }

    class TYPE{
        static final String KEY_SDK_VERSION = "sdk_version";
        static final String KEY_APP_ID = "sdk_app_id";
    }

    @Override
    public String addCommonParams(String url, boolean post) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Byte(post ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "c640de2f30cffe3fb7d09a08916c2999");
        if (result != null) {
            return (String) result.result;
        }

        // The URL, the post flag and a newly built map go to the network service, and its returned
        // string is passed back as is.
        return ModuleManager.INSTANCE.getService(INetService.class).addCommonParams(url,post,buildCommonParams());

    }
    private HashMap<String, String> buildCommonParams(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "a1e82a6e6855b2681ba5116a0ea89085");
        if (result != null) {
            return (HashMap) result.result;
        }
        // Each call builds a new map holding exactly two entries, sdk_version and sdk_app_id, with
        // the app id stored as its decimal string.
        HashMap<String, String> params = new HashMap<>();
        if ("cn".startsWith("cn")){
            params.put(TYPE.KEY_SDK_VERSION, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
            params.put(TYPE.KEY_APP_ID, String.valueOf(1781));
        }else {
            params.put(TYPE.KEY_SDK_VERSION, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
            params.put(TYPE.KEY_APP_ID, String.valueOf(1782));
        }
        return params;
    }

    @Override
    public void onConfigRefreshed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "57ca125c1d8869ed294843a0145b9c9c") != null) {
            return;
        }
        // No value from the refreshed config is read here.
        gsdk.library.wrapper_applog.TeaAgent.flush();
    }

    @Override
    public void handleApiOk(String event, long delayMills, HttpRequestInfo client) {

    }

    @Override
    public void handleApiError(String event, Throwable throwable, long delayMills, HttpRequestInfo client) {

    }

    @Override
    public String addRequestParams(String url, boolean hashFragment, Object... params) {
        // hashFragment and params are ignored.
        return url;
    }
}
