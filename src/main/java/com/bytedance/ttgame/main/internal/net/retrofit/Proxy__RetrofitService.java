/*
 * Implements IRetrofitService by forwarding createNewRetrofit to a RetrofitService it creates and
 * owns. It reports proxy-level entry and exit to the wrapped instance's ModuleApiMonitor around
 * the forwarded call. getProxy returns that wrapped service, whose own method makes its separate
 * onApiEnter and onApiExit reports.
 */
package com.bytedance.ttgame.main.internal.net.retrofit;

import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__RetrofitService implements IRetrofitService{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in the constructor, and reused for every call and by getProxy.
     */
    private RetrofitService proxy;

    public Proxy__RetrofitService() {
        proxy = new RetrofitService();
    }

    public IRetrofitService getProxy() {
        return proxy;
    }

    @Override
    public IRetrofit createNewRetrofit(String baseUrl) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{baseUrl},this,changeQuickRedirect,
                false,"fa3040436374772b487dd1492d7c15b3");
        if (result!=null){
            return (IRetrofit) result.result;
        }
        // The string arguments name the module, interface, implementing class, method, parameter
        // types and return type of the delegated call.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.main.internal.net.retrofit.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        IRetrofit retrofit = proxy.createNewRetrofit(baseUrl);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.main.internal.net.retrofit.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return retrofit;
    }
}
