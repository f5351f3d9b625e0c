/*
 * Interceptor that rewrites each non-streaming request's URL through UrlParamProcessor.process
 * before passing the request down the chain. intercept records the time of the whole verifyRequest
 * step in the chain metrics under "RequestVerifyInterceptor". addVerifyParams separately stores
 * the processing time in the request's own metrics. Null requests and requests with streaming
 * responses pass through unchanged.
 */
package gsdk.library.wrapper_net;

import android.os.SystemClock;

import com.bytedance.retrofit2.RetrofitMetrics;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class RequestVerifyInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Request verifyRequest(Request request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "2fc870e9ebf95a85bbab1ffdf230fe60");
        if (result != null) {
            return (Request) result.result;
        }
        if (request == null) {
            return request;
        }
        if (request.isResponseStreaming()) {
            return request;
        }
        return addVerifyParams(request);
    }

    private Request addVerifyParams(Request request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "448955463b205cfafdee9c6a7ad664dd");
        if (result != null) {
            return (Request) result.result;
        }
        try {
            String url = request.getUrl();
            // uptimeMillis is monotonic, so the measured durations are unaffected by wall-clock
            // changes.
            Long start = Long.valueOf(SystemClock.uptimeMillis());
            // The processor receives the original URL, the request's add-common-param flag and its
            // body, and returns the URL to send.
            String newUrl = UrlParamProcessor.process(url, request.isAddCommonParam(), new Object[]{request.getBody()});
            if (request.getMetrics() != null) {
                request.getMetrics().requestVerifyDuration = SystemClock.uptimeMillis() - start.longValue();
            }
            // The request is rebuilt through newBuilder rather than changed in place, and only the
            // URL is set on the builder.
            Request.Builder builder = request.newBuilder();
            builder.url(newUrl);
            return builder.build();
        } catch (Throwable t) {
            t.printStackTrace();
            return request;
        }
    }

    @Override
    public SsResponse intercept(Interceptor.Chain chain) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, "51ea6b6a1ef53643410ced2f7b9a40ed");
        if (result != null) {
            return (SsResponse) result.result;
        }
        RetrofitMetrics metrics = chain.metrics();
        Long start = Long.valueOf(SystemClock.uptimeMillis());
        Request request = verifyRequest(chain.request());
        if (metrics != null) {
            metrics.requestInterceptDuration.put("RequestVerifyInterceptor", Long.valueOf(SystemClock.uptimeMillis() - start.longValue()));
        }
        // proceed receives the possibly rewritten request, not chain.request().
        return chain.proceed(request);
    }
}
