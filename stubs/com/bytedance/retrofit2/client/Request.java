// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.RetrofitMetrics;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final TypedOutput body;
    private final boolean addCommonParam;
    private final boolean responseStreaming;
    private final RetrofitMetrics metrics;

    Request(Builder b) {
        this.method = b.method;
        this.url = b.url;
        this.headers = b.headers == null ? Collections.<Header>emptyList() : Collections.unmodifiableList(new ArrayList<>(b.headers));
        this.body = b.body;
        this.addCommonParam = b.addCommonParam;
        this.responseStreaming = b.responseStreaming;
        this.metrics = b.metrics;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getHost() {
        return URI.create(url).getHost();
    }

    public String getPath() {
        return URI.create(url).getRawPath();
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedOutput getBody() {
        return body;
    }

    public boolean isAddCommonParam() {
        return addCommonParam;
    }

    public boolean isResponseStreaming() {
        return responseStreaming;
    }

    public RetrofitMetrics getMetrics() {
        return metrics;
    }

    public Builder newBuilder() {
        Builder b = new Builder();
        b.method = method;
        b.url = url;
        b.headers = new ArrayList<>(headers);
        b.body = body;
        b.addCommonParam = addCommonParam;
        b.responseStreaming = responseStreaming;
        b.metrics = metrics;
        return b;
    }

    public static final class Builder {
        String method = "GET";
        String url;
        List<Header> headers = new ArrayList<>();
        TypedOutput body;
        boolean addCommonParam;
        boolean responseStreaming;
        RetrofitMetrics metrics;

        public Builder method(String method, TypedOutput body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(List<Header> headers) {
            this.headers = headers;
            return this;
        }

        public Builder addCommonParam(boolean addCommonParam) {
            this.addCommonParam = addCommonParam;
            return this;
        }

        public Builder responseStreaming(boolean responseStreaming) {
            this.responseStreaming = responseStreaming;
            return this;
        }

        public Builder metrics(RetrofitMetrics metrics) {
            this.metrics = metrics;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
