/*
 * Implements IRetrofitService by building a new RetrofitWrapper for the given URL prefix. It
 * reports API entry and exit to its ModuleApiMonitor around the construction.
 */
package com.bytedance.ttgame.main.internal.net.retrofit;

import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.main.RetrofitWrapper;

public class RetrofitService implements IRetrofitService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public so that Proxy__RetrofitService can report its proxy events through this same monitor
     * instance.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public IRetrofit createNewRetrofit(String urlPrefix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlPrefix}, this, changeQuickRedirect, false, "7802a0628011c4fd909e0414eb21b30f");
        if (result != null) {
            return (IRetrofit) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.main.internal.net.retrofit.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        // Each call builds a fresh wrapper, and nothing is cached between calls.
        RetrofitWrapper retrofit = new RetrofitWrapper(urlPrefix);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.main.internal.net.retrofit.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return retrofit;
    }

}
