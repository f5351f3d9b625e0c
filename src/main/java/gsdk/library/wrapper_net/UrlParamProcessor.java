package gsdk.library.wrapper_net;

import android.content.Context;

import java.util.Map;

/**
 * The network layer's hooks: the app's common-parameter hook (a NetworkParams.ApiProcessHook) and the context it runs in,
 * both handed over when the network starts. Requests pass their URL and headers through here.
 */
public final class UrlParamProcessor {

    /** What the network layer needs from the app it runs in. */
    public interface Callback {
        Context getContext();
    }

    private static volatile NetworkParams.ApiProcessHook<?> hook;
    private static volatile Callback callback;

    private UrlParamProcessor() {
    }

    public static void init(NetworkParams.ApiProcessHook<?> commonParamsHook, Callback appCallback) {
        hook = commonParamsHook;
        callback = appCallback;
    }

    /** url with the app's common parameters when asked for, else unchanged. */
    public static String process(String url, boolean addCommonParams, Object[] extras) {
        NetworkParams.ApiProcessHook<?> h = hook;
        return addCommonParams && h != null ? h.addCommonParams(url, false) : url;
    }

    /** Puts the app's common parameters into params. */
    public static void addCommonParams(Map<String, String> params, boolean post) {
        NetworkParams.ApiProcessHook<?> h = hook;
        if (h != null) {
            h.putCommonParams(params, post);
        }
    }
}
