/*
 * Turns the rating dialog's two request forms into blocking HTTP calls and returns each response
 * body as a String. The first form asks SupportChecker for the config by app id and dialog type.
 * The second splits a URL supplied by the caller into parts and query parameters, adds the common
 * parameters, and sends the result to SupportChecker. Each public method first lets PatchProxy
 * supply the result, and any throwable from the call reaches the caller unwrapped.
 */
package com.bytedance.ttgame.module.rating.configration;

import android.util.Pair;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.rating.SupportChecker;
import gsdk.library.wrapper_net.UrlParamProcessor;
import gsdk.library.wrapper_net.CharUtils;
import gsdk.library.wrapper_praise_dialog_sdk.PraiseDialogNetwork;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves the rating dialog's config requests over one Retrofit instance, created per object
 * against the SDK server.
 */
public class PraiseDialogNetworkImpl implements PraiseDialogNetwork {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is built once per instance, when the object is constructed. The trailing slash makes
     * the server URL a Retrofit base URL, so endpoint paths resolve beneath it rather than
     * replacing its last segment.
     */
    private IRetrofit mRetrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.serverUrl() + "/");

    @Override
    public String request(int dialogType, String appId) {
        try {
            // A non-null PatchProxyResult means a patch has handled the call, so its result is
            // returned and no request is sent.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(dialogType), appId}, this, changeQuickRedirect, false, "90ba435b5e533fed89f02080b6aa1f94");
            if (proxy != null) {
                return (String) proxy.result;
            }
            // execute() blocks the calling thread until the response arrives. body() is the
            // converted String, or null when the response is not successful.
            return mRetrofit.create(SupportChecker.class).fetchConfig(true, appId, dialogType).execute().body();
        } catch (Throwable thrown) {
            // Failures reach the caller as-is, including checked IOExceptions, even though the
            // interface method declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String request(int dialogType, String requestUrl, Map<String, String> headers) {
        try {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(dialogType), requestUrl, headers}, this, changeQuickRedirect, false, "2cfa5e9090f8a10df5645a3410a57cc2");
            if (proxy != null) {
                return (String) proxy.result;
            }
            LinkedHashMap queryParams = new LinkedHashMap();
            // splitUrl fills queryParams and returns a pair. If the pair is null, no request is
            // sent and null is returned.
            Pair<String, String> pair = CharUtils.parseUrl(requestUrl, queryParams);
            if (pair == null) {
                return null;
            }
            // The two parts are joined back into one path for fetchByUrl, and the parameters
            // collected in queryParams are sent separately.
            String first = pair.first;
            String second = pair.second;
            // The common parameters are added to the same map after parsing, so they are sent with
            // the URL's own parameters.
            UrlParamProcessor.addCommonParams(queryParams, true);
            return mRetrofit.create(SupportChecker.class).fetchByUrl(dialogType, first + second, queryParams, headers).execute().body();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int getErrorCode(Throwable error) {
        // Every error maps to 0, so callers cannot tell one kind of failure from another by this
        // code.
        return 0;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at runtime, so the original throwable is thrown
        // unchanged. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)" so the compiler sees the method end.
        throw (T) thrown;
    }
}
