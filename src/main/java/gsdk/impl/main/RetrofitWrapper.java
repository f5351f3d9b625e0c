/*
 * Wraps a Retrofit built by TTRetrofitFactory for one base URL behind the SDK's IRetrofit
 * interface, so callers create API service proxies without handling Retrofit directly.
 */
package gsdk.impl.main;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RetrofitWrapper implements IRetrofit {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the constructor and reused by every create call, so the base URL is fixed for
     * the wrapper's whole life.
     */
    final Retrofit retrofit;

    public RetrofitWrapper(String baseUrl) {
        this.retrofit = TTRetrofitFactory.createCompatibleRetrofit(baseUrl);
    }

    @Override // com.bytedance.ttgame.main.internal.net.IRetrofit
    public <T> T create(Class<T> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, "2ddda1228a4812c67babc09b379848f1");
        if (result != null) {
            return (T) result.result;
        }
        return this.retrofit.create(cls);
    }
}
