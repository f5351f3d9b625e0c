// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
// A Client that hands the HTTP work to okhttp; Retrofit uses it when no client is given.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class OkClient implements Client {
    private static final OkHttpClient SHARED = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final OkHttpClient client;

    public OkClient() {
        this(SHARED);
    }

    public OkClient(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public SsCall newSsCall(Request request) throws IOException {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(request.getUrl());
        for (Header h : request.getHeaders()) {
            b.addHeader(h.getName(), h.getValue());
        }
        RequestBody body = null;
        TypedOutput out = request.getBody();
        if (out != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            out.writeTo(bytes);
            body = RequestBody.create(bytes.toByteArray(), out.mimeType() == null ? null : MediaType.parse(out.mimeType()));
        } else if (okhttp3.internal.http.HttpMethod.requiresRequestBody(request.getMethod())) {
            body = RequestBody.create(new byte[0], null);
        }
        b.method(request.getMethod(), body);
        final okhttp3.Call call = client.newCall(b.build());
        return new SsCall() {
            @Override
            public Response execute() throws IOException {
                try (okhttp3.Response r = call.execute()) {
                    List<Header> headers = new ArrayList<>();
                    for (kotlin.Pair<? extends String, ? extends String> h : r.headers()) {
                        headers.add(new Header(h.getFirst(), h.getSecond()));
                    }
                    ResponseBody rb = r.body();
                    TypedByteArray typed = null;
                    if (rb != null) {
                        MediaType type = rb.contentType();
                        typed = new TypedByteArray(type == null ? null : type.toString(), rb.bytes());
                    }
                    return new Response(r.request().url().toString(), r.code(), r.message(), headers, typed);
                }
            }

            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }
}
