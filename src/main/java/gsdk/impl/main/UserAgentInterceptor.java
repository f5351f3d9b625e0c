/*
 * Unless UserAgentConfig says to skip it, appends a User-Agent header built from the app name and
 * version, the platform's http.agent system property and UserAgentSuffix, then sends the rebuilt
 * request on down the chain.
 */
package gsdk.impl.main;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_net.UserAgentConfig;
import gsdk.library.wrapper_net.UserAgentSuffix;

import java.util.ArrayList;
import java.util.List;

public class UserAgentInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appName;
    private String appVersion;

    public UserAgentInterceptor(String name, String version) {
        this.appName = name;
        this.appVersion = version;
    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, "ae6a20abc6e5aa2dea2b2e0f40d89854");
        if (result != null) {
            return (SsResponse) result.result;
        }
        Request request = chain.request();
        List headers = request.getHeaders();
        ArrayList arrayList = new ArrayList(headers);
        if (!UserAgentConfig.isUserAgentSkipped()) {
            // For example, name "game", version "1.2", agent "Dalvik/2.1.0" and suffix "s" give
            // "game/1.2 Dalvik/2.1.0; s". An unset http.agent property appears as the text "null".
            // The header is added to a copy of the list, so a User-Agent already on the request is
            // kept as well.
            arrayList.add(new Header("User-Agent", this.appName + "/" + this.appVersion + " " + System.getProperty("http.agent") + "; " + UserAgentSuffix.get()));
        }
        return chain.proceed(request.newBuilder().headers(arrayList).build());
    }
}
