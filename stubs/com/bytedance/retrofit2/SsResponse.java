// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;

/** A response: the raw one and its converted body (or, when unsuccessful, the unread error body). */
public final class SsResponse<T> {
    private final Response raw;
    private final T body;
    private final TypedInput errorBody;

    private SsResponse(Response raw, T body, TypedInput errorBody) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> SsResponse<T> success(T body, Response raw) {
        return new SsResponse<>(raw, body, null);
    }

    public static <T> SsResponse<T> error(TypedInput body, Response raw) {
        return new SsResponse<>(raw, null, body);
    }

    public Response raw() {
        return raw;
    }

    public int code() {
        return raw.getStatus();
    }

    public List<Header> headers() {
        return raw.getHeaders();
    }

    public boolean isSuccessful() {
        return raw.getStatus() >= 200 && raw.getStatus() < 300;
    }

    public T body() {
        return body;
    }

    public TypedInput errorBody() {
        return errorBody;
    }
}
