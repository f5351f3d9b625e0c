/*
 * Assembles Retrofit instances with a Gson-based JSON converter, call adapters, an ordered
 * interceptor chain and a default HTTP client. init stores the package name, app version, the
 * isBoe flag and its header, which createCompatibleRetrofit passes to UserAgentInterceptor and
 * EnvHeaderInterceptor. These values are null or false until init runs, so it should be called
 * first. The RxJava2 call adapter, the token interceptor and the debug interceptor are added only
 * when reflection finds and builds them. Any reflection failure is swallowed, and the instance is
 * built without that component.
 */
package com.bytedance.ttgame.main.internal.net.retrofit;

import androidx.annotation.Keep;

import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.main.EnvHeaderInterceptor;
import gsdk.impl.main.CompatCallAdapterFactory;
import gsdk.impl.main.UserAgentInterceptor;
import gsdk.library.wrapper_net.NetExecutor;
import gsdk.library.wrapper_net.JsonConverterFactory;
import gsdk.library.wrapper_net.NetBridgeInterceptor;
import gsdk.library.wrapper_net.DefaultHttpClient;

import java.lang.reflect.Method;

import timber.log.Timber;

@Keep
public final class TTRetrofitFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved once when the class loads. Both fields stay null when the RxJava2 adapter class or
     * its create method is absent.
     */
    private static Class rxJava2CallAdapterFactoryClass;
    private static Method rxJava2CallAdapterFactoryCreateMtd;
    private static final Gson sGson = new GsonBuilder().create();

    private static String packageName;
    private static String appVersion;
    private static boolean isBoe;
    private static String boeHeader;

    static {
        try {
            rxJava2CallAdapterFactoryClass = Class.forName(
                    "com.bytedance.retrofit2.rxjava2.adapter.RxJava2CallAdapterFactory");
            rxJava2CallAdapterFactoryCreateMtd = rxJava2CallAdapterFactoryClass
                    .getDeclaredMethod("create");
        } catch (Exception ignored) {
        }
    }

    public static void init(String packageName,
                            String appVersion,
                            boolean isBoe,
                            String boeHeader) {
        TTRetrofitFactory.packageName = packageName;
        TTRetrofitFactory.appVersion = appVersion;
        TTRetrofitFactory.isBoe = isBoe;
        TTRetrofitFactory.boeHeader = boeHeader;
    }

    /**
     * Returns a Retrofit bound to baseUrl. Interceptors are added in this order: bridge, user
     * agent, token (if found), env header (if isBoe), then debug (if found).
     */
    public static Retrofit createCompatibleRetrofit(String baseUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl}, null, changeQuickRedirect, true,
                "a1608bb0f3b9d3902c6b4e870fb67353");
        if (result != null) {
            return (Retrofit) result.result;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(JsonConverterFactory.create(sGson))
                .addCallAdapterFactory(CompatCallAdapterFactory.create());

        // create is invoked with the class as receiver, which Method.invoke ignores for a static
        // method. A failure leaves only the compat call adapter.
        if (rxJava2CallAdapterFactoryCreateMtd != null) {
            try {
                CallAdapter.Factory rxJavaFactory = (CallAdapter.Factory) rxJava2CallAdapterFactoryCreateMtd
                        .invoke(rxJava2CallAdapterFactoryClass);
                builder.addCallAdapterFactory(rxJavaFactory);
            } catch (Exception ignored) {
            }
        }

        Interceptor ttTokenInterceptor = null;
        try {
            // Built through the public no-argument constructor. A missing class or a constructor
            // failure leaves the field null, which is logged below.
            Class<?> ttTokenInterceptorClass = Class.forName("com.ss.android.account.token.TTTokenInterceptor");
            ttTokenInterceptor = (Interceptor) ttTokenInterceptorClass.getConstructor()
                    .newInstance();
        } catch (Exception ignored) {
            //non-self-developed channel
        }

        final Interceptor bridge = new NetBridgeInterceptor();

        builder.httpExecutor(new NetExecutor())
                .setEndpoint(baseUrl)
                .addInterceptor(bridge)
                .addInterceptor(new UserAgentInterceptor(packageName, appVersion));
        if (ttTokenInterceptor != null) {
            builder.addInterceptor(ttTokenInterceptor);
        } else {
            Timber.tag("gsdk").e("ttTokenInterceptor is null 非自研渠道不影响");
        }
        // Added only when init set isBoe to true.
        if (isBoe) {
            builder.addInterceptor(new EnvHeaderInterceptor(boeHeader));
        }
        // the debug module is optional, so it is reached through reflection
        Interceptor debugInterceptor = null;
        try {
            // getDebugSdkInterceptor is looked up on the implementation class and invoked on the
            // service object registered for the interface. If the module is absent or the call
            // fails, no debug interceptor is added.
            Class debugServiceClass = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
            debugInterceptor = (Interceptor) Class.forName("com.bytedance.ttgame.module.debug.impl.DebugService")
                    .getDeclaredMethod("getDebugSdkInterceptor")
                    .invoke(ModuleManager.INSTANCE.getService(debugServiceClass));
        } catch (Exception ignored) {
        }
        if (debugInterceptor != null) {
            builder.addInterceptor(debugInterceptor);
        }
        // The client supplier also goes through PatchProxy. Otherwise each invocation returns a
        // new DefaultHttpClient.
        builder.client(() -> {
            PatchProxyResult clientResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                    "2830ddf0db5be5a36c9283f4c5f56322");
            if (clientResult != null) {
                return (Client) clientResult.result;
            }
            return new DefaultHttpClient();
        });

        return builder.build();
    }
}
