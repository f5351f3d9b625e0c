package gsdk.library.wrapper_net;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.INetService;

/**
 * Bridges the SDK's requests to its network service: a request that asks for the common
 * parameters gets them on its URL from INetService. Others go on unchanged.
 */
public final class NetBridgeInterceptor implements Interceptor {
    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        INetService netService = ModuleManager.INSTANCE.getService(INetService.class);
        if (!request.isAddCommonParam() || netService == null) {
            return chain.proceed(request);
        }
        String url = netService.addCommonParams(request.getUrl(), true, null);
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
