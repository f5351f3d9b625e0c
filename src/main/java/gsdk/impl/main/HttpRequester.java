package gsdk.impl.main;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import gsdk.library.wrapper_utility.Logger;

/**
 * Runs each request on a background pool and reports through Callback2. Only callback.onStart runs
 * on the caller's thread; every other callback runs on a pool thread.
 */
public class HttpRequester implements Requester {
    public static ChangeQuickRedirect quickRedirect;
    private WebViewCookieManager cookieManager;
    private ExecutorService executor;
    /**
     * Shared by all instances. getListener returns it unless a subclass overrides getListener, so
     * by default the listener hooks do nothing.
     */
    private static final RequestListener defaultListener = new PassThroughListener();

    public interface RequestListener {
        void onError(IOException e);

        InputStream wrapStream(@Nullable InputStream inputStream);

        void onStart();

        void onConnected(HttpURLConnection httpURLConnection, @Nullable String requestBody);
    }

    /**
     * Hooks do nothing, and wrapStream hands back the stream it was given, null included.
     */
    public static class PassThroughListener implements RequestListener {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onStart() {
        }

        @Override
        public void onConnected(HttpURLConnection conn, @Nullable String requestBody) {
        }

        @Override
        public InputStream wrapStream(@Nullable InputStream rawStream) {
            return rawStream;
        }

        @Override
        public void onError(IOException error) {
        }

        private PassThroughListener() {
        }
    }

    public HttpRequester() {
        try {
            // Cookies are stored and sent only when this setting is on. Any exception here leaves
            // cookieManager null, which turns cookie handling off instead of failing construction.
            if (SdkSettings.getInstance().getBoolean("sdk_enable_setting_with_cookie", false)) {
                cookieManager = new WebViewCookieManager(null, CookiePolicy.ACCEPT_ALL);
            }
        } catch (Exception e) {
        }
    }

    private void runOnExecutor(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, quickRedirect, false, "0ac708002e276b7bb1d933a731bab363") != null) {
            return;
        }
        // The pool is created on the first send and then reused. At most three requests run at
        // once; the rest wait in the queue.
        synchronized (this) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(3);
            }
        }
        executor.execute(task);
    }

    @Override
    public void send(final Request2 request, final Requester.Callback2 callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, quickRedirect, false, "c7936e12148d46436119ce7c540297a6") != null) {
            return;
        }
        // callback may be null, and every use of it is guarded.
        if (callback != null) {
            callback.onStart();
        }
        runOnExecutor(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "c0b950eca0f166bf6be6b1f542fcf54b") != null) {
                    return;
                }
                HttpURLConnection connection = null;
                Response2 response2 = new Response2();
                RequestListener listener = HttpRequester.this.getListener();
                try {
                    // buildConnection also writes any request body, so the upload is finished
                    // before the headers are read.
                    connection = HttpRequester.this.buildConnection(request, callback);
                    listener.onConnected(connection, request.body);
                    // getHeaderFields waits for the response, so headers and status are both
                    // available after this call.
                    Map<String, List<String>> headerFields = connection.getHeaderFields();
                    // Response cookies are stored before onResponseHeaders runs.
                    if (HttpRequester.this.cookieManager != null) {
                        HttpRequester.this.cookieManager.put(new URI(request.url), headerFields);
                    }
                    int responseCode = connection.getResponseCode();
                    if (callback != null) {
                        callback.onResponseHeaders(responseCode, headerFields);
                    }
                    listener.onStart();
                    response2.code = String.valueOf(responseCode);
                    // Only 2xx responses go through wrapStream and arrive as bytes in body. Any
                    // other code leaves body null and puts the error body text in errorMessage.
                    if (responseCode >= 200 && responseCode <= 299) {
                        InputStream wrapInputStream = listener.wrapStream(connection.getInputStream());
                        response2.body = HttpRequester.this.readBytes(wrapInputStream, callback);
                    } else {
                        // getErrorStream can return null when there is no error body, and
                        // readString then returns null.
                        response2.errorMessage = HttpRequester.this.readString(connection.getErrorStream(), callback);
                    }
                    if (callback != null) {
                        callback.onResult(response2);
                    }
                } catch (Exception e2) {
                    Logger.d(Log.getStackTraceString(e2));
                    response2.code = "-1";
                    response2.errorCode = "-1";
                    response2.errorMessage = e2.getMessage();
                    if (callback != null) {
                        callback.onResult(response2);
                    }
                    // Only IOExceptions reach the listener. Anything thrown by onError is logged
                    // and swallowed.
                    if (e2 instanceof IOException) {
                        try {
                            listener.onError((IOException) e2);
                        } catch (Throwable e3) {
                            Logger.d(Log.getStackTraceString(e3));
                        }
                    }
                } finally {
                    // connection is still null when buildConnection threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Opens and configures the connection. For POST, PUT and PATCH with a body it also sends that
     * body before returning.
     */
    private HttpURLConnection buildConnection(Request2 request, Requester.Callback2 callback) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, callback}, this, quickRedirect, false, "a0800f04c2c150a3721ef0e102621d3f");
        if (result != null) {
            return (HttpURLConnection) result.result;
        }
        HttpURLConnection connection = createConnection(new URL(request.url));
        // The same value in milliseconds bounds the connect and each read. The default is 3000.
        connection.setConnectTimeout(request.timeout);
        connection.setReadTimeout(request.timeout);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        if (request.headers != null) {
            for (String key : request.headers.keySet()) {
                connection.addRequestProperty(key, request.headers.get(key));
            }
        }
        try {
            // Any cookie lookup failure is ignored, and the request then goes out without a Cookie
            // header.
            if (this.cookieManager != null) {
                Map<String, List<String>> cookieHeaders = this.cookieManager.get(new URI(request.url), new HashMap<>());
                StringBuilder cookies = new StringBuilder();
                if (cookieHeaders != null) {
                    List<String> cookieList = cookieHeaders.get("Cookie");
                    if (cookieList != null) {
                        // Cookie values are joined with no separator between them.
                        for (String cookie : cookieList) {
                            cookies.append(cookie);
                        }
                    }
                }
                String sCookies = cookies.toString();
                if (!sCookies.isEmpty()) {
                    connection.addRequestProperty("Cookie", sCookies);
                }
            }
        } catch (Exception e1) {
        }
        // A body is sent only for these three methods and is ignored for any other method. The
        // method is set before getOutputStream is called.
        if ("POST".equals(request.method) || "PUT".equals(request.method) || "PATCH".equals(request.method)) {
            connection.setRequestMethod(request.method);
            if (request.body != null) {
                if (callback != null) {
                    // Upload progress is reported only as 0 and then 100, around the whole write.
                    callback.onUploadProgress(0);
                }
                connection.setDoOutput(true);
                DataOutputStream stream = new DataOutputStream(connection.getOutputStream());
                // getBytes uses the platform default charset.
                stream.write(request.body.getBytes());
                stream.close();
                if (callback != null) {
                    callback.onUploadProgress(100);
                }
            }
        } else if (!TextUtils.isEmpty(request.method)) {
            connection.setRequestMethod(request.method);
        } else {
            connection.setRequestMethod("GET");
        }
        return connection;
    }

    /**
     * Reads the stream to its end without closing it. A null stream gives null, and an empty
     * stream gives an empty array. Progress is the cumulative byte count: a 5000-byte body might
     * report 2048, 4096, 5000, since a read can return fewer bytes than the buffer holds.
     */
    private byte[] readBytes(@Nullable InputStream ins, Requester.Callback2 callback) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ins, callback}, this, quickRedirect, false, "7ed0a34906c37e743fbfd05072b41873");
        if (result != null) {
            return (byte[]) result.result;
        }
        if (ins == null) {
            return null;
        }
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int index = 0;
        while (true) {
            int i = ins.read(buffer, 0, buffer.length);
            if (i == -1) {
                break;
            }
            bas.write(buffer, 0, i);
            index += i;
            if (callback != null) {
                callback.onDownloadProgress(index);
            }
        }
        bas.flush();
        return bas.toByteArray();
    }

    /**
     * Decodes with the platform default charset and closes the stream when done. Progress counts
     * characters, not bytes.
     */
    private String readString(@Nullable InputStream ins, Requester.Callback2 callback) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ins, callback}, this, quickRedirect, false, "72ad9e683bae3a0ce5f4807b87e5f9e3");
        if (result != null) {
            return (String) result.result;
        }
        if (ins == null) {
            return null;
        }
        StringBuilder bas = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
        char[] buffer = new char[2048];
        while (true) {
            int i = reader.read(buffer);
            if (i == -1) {
                break;
            }
            bas.append(buffer, 0, i);
            if (callback != null) {
                callback.onDownloadProgress(bas.length());
            }
        }
        reader.close();
        return bas.toString();
    }

    /**
     * Subclasses may supply their own connection. A URL that does not open an HttpURLConnection
     * fails the cast, and send reports it as "-1".
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, quickRedirect, false, "1b847700d6420b54b9f8acd7c40f83e0");
        if (result != null) {
            return (HttpURLConnection) result.result;
        }
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Override to observe or wrap connections and streams.
     */
    @NonNull
    public RequestListener getListener() {
        return defaultListener;
    }
}
