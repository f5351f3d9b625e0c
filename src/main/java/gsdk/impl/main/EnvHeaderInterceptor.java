/*
 * Tags each outgoing request with an X-TT-ENV header that carries the env string given at
 * construction, then passes the rebuilt request down the chain.
 */
package gsdk.impl.main;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class EnvHeaderInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String env;

    public EnvHeaderInterceptor(String env) {
        this.env = env;
    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, "b5f6fa1d12c8b8e087ef8dd397783284");
        if (result != null) {
            return (SsResponse) result.result;
        }
        Request request = chain.request();
        List headers = request.getHeaders();
        // The headers are copied into a new list, so the original request's list is left as it
        // was. The new header is appended, so any X-TT-ENV header already present stays alongside
        // it.
        ArrayList arrayList = new ArrayList(headers);
        arrayList.add(new Header("X-TT-ENV", this.env));
        return chain.proceed(request.newBuilder().headers(arrayList).build());
    }
}
