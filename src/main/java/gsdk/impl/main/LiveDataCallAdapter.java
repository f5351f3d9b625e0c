/*
 * Turns a Retrofit Call into a LiveData that starts the request the first time it becomes active
 * and publishes one ApiResponse for it. On failure that ApiResponse wraps the throwable. On a
 * response it holds the status code, the body or error text, the Link relations and the x-tt-logid
 * header. adapt delegates to adaptLiveData, and responseType reports the type given to the
 * constructor. Results go out through postValue, so observers receive them on the main thread
 * whatever thread the callback runs on.
 */
package gsdk.impl.main;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class LiveDataCallAdapter implements CallAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Patch redirects of the LiveData built in adaptLiveData and of its response callback
    public static ChangeQuickRedirect liveDataChangeQuickRedirect;
    public static ChangeQuickRedirect callbackChangeQuickRedirect;
    /**
     * Matches one Link entry such as </items?page=2>; rel="next". Group 1 is the text inside the
     * angle brackets, and group 2 is the rel name, which may contain only letters and digits.
     */
    static final Pattern linkPattern = Pattern.compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"");
    private final Type dataType;

    @Override // com.bytedance.retrofit2.CallAdapter
    public Object adapt(Call call) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, "d72774299c8f4c1e6cd86ec6d6521523");
        if (result != null) {
            return result.result;
        }
        return adaptLiveData(call);
    }

    public LiveDataCallAdapter(Type type) {
        this.dataType = type;
    }

    @Override // com.bytedance.retrofit2.CallAdapter
    public Type responseType() {
        return this.dataType;
    }

    public <R> LiveData<ApiResponse<?>> adaptLiveData(final Call<R> call) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, "d72774299c8f4c1e6cd86ec6d6521523");
        if (result != null) {
            return (LiveData) result.result;
        }
        return new LiveData<ApiResponse<?>>() {
            // onActive runs again each time an observer returns after none were active, but
            // compareAndSet lets only the first run enqueue, so the same Call is never enqueued
            // twice.
            AtomicBoolean enqueued = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                if (PatchProxy.proxy(new Object[0], this, liveDataChangeQuickRedirect, false, "ddd8e00cd8353c71bec366a056986921") != null) {
                    return;
                }
                super.onActive();
                if (this.enqueued.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {

                        @Override
                        public void onFailure(Call<R> call, Throwable th) {
                            if (PatchProxy.proxy(new Object[]{call, th}, this, callbackChangeQuickRedirect, false, "b6f299b49343ccbb58c008337f91ddf2") != null) {
                                return;
                            }
                            postValue(new ApiResponse(th));
                        }

                        @Override
                        public void onResponse(Call<R> call, SsResponse<R> ssResponse) {
                            if (PatchProxy.proxy(new Object[]{call, ssResponse}, this, callbackChangeQuickRedirect, false, "9d07dc87030083472e13fafb7f363e78") != null) {
                                return;
                            }
                            int code = ssResponse.code();
                            new HashMap<>();
                            String logId = null;
                            R body;
                            String errorMessage;
                            // A successful response keeps its converted body and has no error
                            // message. Otherwise the body stays null and the message is taken from
                            // the error body.
                            if (ssResponse.isSuccessful()) {
                                body = ssResponse.body();
                                errorMessage = null;
                            } else {
                                String errorText = null;
                                if (ssResponse.errorBody() != null) {
                                    // The error body is read fully in 1 KB chunks and decoded as
                                    // UTF-8. Try-with-resources closes the stream, and a read
                                    // failure is logged and leaves the text null.
                                    try (InputStream in = ssResponse.errorBody().in()) {
                                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                                        byte[] buffer = new byte[1024];
                                        int read;
                                        while ((read = in.read(buffer)) != -1) {
                                            out.write(buffer, 0, read);
                                        }
                                        errorText = out.toString("UTF-8");
                                    } catch (IOException e) {
                                        Timber.e(e, "error while parsing response");
                                        errorText = null;
                                    }
                                }
                                // An error body that is null, empty or only whitespace falls back
                                // to the reason phrase of the raw response. For example, a 404
                                // with an empty body reports the raw response's reason text.
                                errorMessage = errorText == null || errorText.trim().length() == 0 ? ssResponse.raw().getReason() : errorText;
                                body = null;
                            }
                            List<Header> headers = ssResponse.headers();
                            String link = null;
                            if (headers != null && headers.size() > 0) {
                                // Names are compared case-sensitively against lower-case strings.
                                // When a header repeats, the last value wins.
                                for (Header header : headers) {
                                    if ("link".equals(header.getName())) {
                                        link = header.getValue();
                                    }
                                    if ("x-tt-logid".equals(header.getName())) {
                                        logId = header.getValue();
                                    }
                                }
                            } else {
                                logId = null;
                            }
                            // Map each rel of the Link header to its URL
                            Map<String, String> links;
                            if (link == null) {
                                links = Collections.emptyMap();
                            } else {
                                links = new ArrayMap<>();
                                Matcher matcher = LiveDataCallAdapter.linkPattern.matcher(link);
                                // Each match adds rel to URL. For example, "</a>; rel=\"prev\",
                                // </b>; rel=\"next\"" gives {prev=/a, next=/b}, and a repeated rel
                                // keeps the later URL.
                                while (matcher.find()) {
                                    if (matcher.groupCount() == 2) {
                                        links.put(matcher.group(2), matcher.group(1));
                                    }
                                }
                            }
                            // Every response, successful or not, is posted with its status code,
                            // so observers tell success from failure through the ApiResponse
                            // rather than through onFailure.
                            postValue(new ApiResponse(code, body, errorMessage, links, logId));
                        }
                    });
                }
            }
        };
    }
}
