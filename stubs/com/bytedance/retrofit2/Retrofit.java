// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
// Turns an annotated interface into HTTP calls: each method builds a Request, runs it through the
// interceptors and the Client (okhttp by default) and converts the answer.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.OkClient;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.HeaderMap;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Part;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Retrofit {
    private static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "retrofit-http");
        t.setDaemon(true);
        return t;
    });

    private final String endpoint;
    private final Client.Provider clientProvider;
    private final Executor httpExecutor;
    private final List<Interceptor> interceptors;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> adapterFactories;
    private volatile Client client;

    private Retrofit(Builder b) {
        this.endpoint = b.endpoint;
        this.clientProvider = b.clientProvider;
        this.httpExecutor = b.httpExecutor == null ? DEFAULT_EXECUTOR : b.httpExecutor;
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(b.interceptors));
        this.converterFactories = Collections.unmodifiableList(new ArrayList<>(b.converterFactories));
        this.adapterFactories = Collections.unmodifiableList(new ArrayList<>(b.adapterFactories));
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return new ServiceMethod(method).invoke(args == null ? new Object[0] : args);
            }
        });
    }

    Client client() {
        Client c = client;
        if (c == null) {
            synchronized (this) {
                if (client == null) {
                    Client provided = clientProvider == null ? null : clientProvider.get();
                    client = provided == null ? new OkClient() : provided;
                }
                c = client;
            }
        }
        return c;
    }

    private CallAdapter<?> callAdapter(Type returnType, Annotation[] annotations) {
        for (CallAdapter.Factory f : adapterFactories) {
            CallAdapter<?> adapter = f.get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Converter<TypedInput, ?> responseConverter(final Type type, Annotation[] annotations) {
        if (type == TypedInput.class) {
            return value -> value;
        }
        for (Converter.Factory f : converterFactories) {
            Converter<TypedInput, ?> c = f.responseBodyConverter(type, annotations, this);
            if (c != null) {
                return c;
            }
        }
        if (type == String.class) {
            return value -> new String(readAll(value.in()), StandardCharsets.UTF_8);
        }
        if (type == Void.class) {
            return value -> null;
        }
        throw new IllegalArgumentException("no converter for response type " + type);
    }

    @SuppressWarnings("unchecked")
    private Converter<Object, TypedOutput> requestConverter(Type type, Annotation[] paramAnnotations, Annotation[] methodAnnotations) {
        if (type instanceof Class && TypedOutput.class.isAssignableFrom((Class<?>) type)) {
            return value -> (TypedOutput) value;
        }
        for (Converter.Factory f : converterFactories) {
            Converter<?, TypedOutput> c = f.requestBodyConverter(type, paramAnnotations, methodAnnotations, this);
            if (c != null) {
                return (Converter<Object, TypedOutput>) c;
            }
        }
        return value -> {
            if (value instanceof TypedOutput) {
                return (TypedOutput) value;
            }
            return new TypedByteArray("text/plain; charset=UTF-8", String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        };
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String encode(Object value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }

    private static void appendPair(StringBuilder sb, String name, Object value) {
        if (value == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(encode(name)).append('=').append(encode(value));
    }

    /** One interface method: how its arguments become a request and its answer a return value. */
    private final class ServiceMethod {
        private final Method method;
        private final String httpMethod;
        private final String relativeUrl;
        private final List<Header> fixedHeaders = new ArrayList<>();
        private final boolean formEncoded;
        private final boolean multipart;
        private final boolean streaming;
        private final CallAdapter<?> adapter;
        private final Type responseType;

        ServiceMethod(Method method) {
            this.method = method;
            String verb = null;
            String url = null;
            boolean form = false;
            boolean multi = false;
            boolean stream = false;
            for (Annotation a : method.getAnnotations()) {
                if (a instanceof GET) {
                    verb = "GET";
                    url = ((GET) a).value();
                } else if (a instanceof POST) {
                    verb = "POST";
                    url = ((POST) a).value();
                } else if (a instanceof Headers) {
                    for (String h : ((Headers) a).value()) {
                        int colon = h.indexOf(':');
                        fixedHeaders.add(new Header(h.substring(0, colon).trim(), h.substring(colon + 1).trim()));
                    }
                } else if (a instanceof FormUrlEncoded) {
                    form = true;
                } else if (a instanceof Multipart) {
                    multi = true;
                } else if (a instanceof Streaming) {
                    stream = true;
                }
            }
            if (verb == null) {
                throw new IllegalArgumentException("HTTP method annotation is required on " + method);
            }
            this.httpMethod = verb;
            this.relativeUrl = url;
            this.formEncoded = form;
            this.multipart = multi;
            this.streaming = stream;
            Type returnType = method.getGenericReturnType();
            CallAdapter<?> found = callAdapter(returnType, method.getAnnotations());
            if (found != null) {
                this.adapter = found;
                this.responseType = found.responseType();
            } else if (Types.rawType(returnType) == Call.class && returnType instanceof ParameterizedType) {
                this.adapter = null;
                this.responseType = Types.parameterUpperBound(0, (ParameterizedType) returnType);
            } else {
                throw new IllegalArgumentException("no call adapter for " + returnType + " in " + method);
            }
        }

        Object invoke(Object[] args) throws IOException {
            String url = relativeUrl;
            boolean addCommonParam = true;
            StringBuilder query = new StringBuilder();
            StringBuilder form = new StringBuilder();
            List<Object[]> parts = new ArrayList<>();
            List<Header> headers = new ArrayList<>(fixedHeaders);
            TypedOutput body = null;
            Annotation[][] paramAnnotations = method.getParameterAnnotations();
            Type[] paramTypes = method.getGenericParameterTypes();
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                for (Annotation a : paramAnnotations[i]) {
                    if (a instanceof Url) {
                        url = arg == null ? null : String.valueOf(arg);
                    } else if (a instanceof Query) {
                        appendPair(query, ((Query) a).value(), arg);
                    } else if (a instanceof QueryMap) {
                        if (arg != null) {
                            for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                                appendPair(query, String.valueOf(e.getKey()), e.getValue());
                            }
                        }
                    } else if (a instanceof Field) {
                        appendPair(form, ((Field) a).value(), arg);
                    } else if (a instanceof FieldMap) {
                        if (arg != null) {
                            for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                                appendPair(form, String.valueOf(e.getKey()), e.getValue());
                            }
                        }
                    } else if (a instanceof HeaderList) {
                        if (arg != null) {
                            for (Object h : (List<?>) arg) {
                                headers.add((Header) h);
                            }
                        }
                    } else if (a instanceof HeaderMap) {
                        if (arg != null) {
                            for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                                headers.add(new Header(String.valueOf(e.getKey()), String.valueOf(e.getValue())));
                            }
                        }
                    } else if (a instanceof AddCommonParam) {
                        addCommonParam = Boolean.TRUE.equals(arg);
                    } else if (a instanceof Body) {
                        body = requestConverter(paramTypes[i], paramAnnotations[i], method.getAnnotations()).convert(arg);
                    } else if (a instanceof Part) {
                        if (arg != null) {
                            parts.add(new Object[]{((Part) a).value(), requestConverter(paramTypes[i], paramAnnotations[i], method.getAnnotations()).convert(arg)});
                        }
                    }
                }
            }
            String full = resolve(url);
            if (query.length() > 0) {
                full = full + (full.indexOf('?') < 0 ? "?" : "&") + query;
            }
            if (formEncoded) {
                body = new TypedByteArray("application/x-www-form-urlencoded; charset=UTF-8", form.toString().getBytes(StandardCharsets.UTF_8));
            } else if (multipart) {
                body = multipartBody(parts);
            }
            Request request = new Request.Builder()
                    .method(httpMethod, body)
                    .url(full)
                    .headers(headers)
                    .addCommonParam(addCommonParam)
                    .responseStreaming(streaming)
                    .metrics(new RetrofitMetrics())
                    .build();
            HttpCall<Object> call = new HttpCall<>(request, responseConverter(responseType, method.getAnnotations()));
            return adapter == null ? call : adapter.adapt(call);
        }

        private String resolve(String url) {
            if (url == null || url.isEmpty()) {
                return endpoint;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return url;
            }
            String base = endpoint == null ? "" : endpoint;
            if (base.endsWith("/") && url.startsWith("/")) {
                return base + url.substring(1);
            }
            if (!base.endsWith("/") && !url.startsWith("/")) {
                return base + "/" + url;
            }
            return base + url;
        }

        private TypedOutput multipartBody(List<Object[]> parts) throws IOException {
            String boundary = UUID.randomUUID().toString();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Object[] p : parts) {
                TypedOutput part = (TypedOutput) p[1];
                String name = (String) p[0];
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(name).append('"');
                if (part.fileName() != null) {
                    head.append("; filename=\"").append(part.fileName()).append('"');
                }
                head.append("\r\nContent-Type: ").append(part.mimeType()).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                part.writeTo(out);
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            return new TypedByteArray("multipart/form-data; boundary=" + boundary, out.toByteArray());
        }
    }

    /** A Call that runs the interceptors, then the client, and converts the body. */
    private final class HttpCall<T> implements Call<T> {
        private final Request original;
        private final Converter<TypedInput, ?> converter;
        private volatile boolean canceled;
        private volatile com.bytedance.retrofit2.client.SsCall current;
        private boolean executed;

        HttpCall(Request request, Converter<TypedInput, ?> converter) {
            this.original = request;
            this.converter = converter;
        }

        @Override
        public Request request() {
            return original;
        }

        @SuppressWarnings("unchecked")
        @Override
        public SsResponse<T> execute() throws Exception {
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already executed.");
                }
                executed = true;
            }
            if (canceled) {
                throw new IOException("Canceled");
            }
            return (SsResponse<T>) new Chain(0, original).proceed(original);
        }

        private SsResponse<T> send(Request request) throws Exception {
            if (canceled) {
                throw new IOException("Canceled");
            }
            current = client().newSsCall(request);
            Response raw = current.execute();
            int status = raw.getStatus();
            if (status < 200 || status >= 300) {
                return SsResponse.error(raw.getBody(), raw);
            }
            @SuppressWarnings("unchecked")
            T body = raw.getBody() == null ? null : (T) converter.convert(raw.getBody());
            return SsResponse.success(body, raw);
        }

        private final class Chain implements Interceptor.Chain {
            private final int index;
            private final Request request;

            Chain(int index, Request request) {
                this.index = index;
                this.request = request;
            }

            @Override
            public Request request() {
                return request;
            }

            @Override
            public SsResponse proceed(Request next) throws Exception {
                if (index < interceptors.size()) {
                    return interceptors.get(index).intercept(new Chain(index + 1, next));
                }
                return send(next);
            }

            @Override
            public RetrofitMetrics metrics() {
                return request.getMetrics();
            }
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            final Call<T> self = this;
            httpExecutor.execute(new SsRunnable() {
                @Override
                public int priority() {
                    return 1;
                }

                @Override
                public boolean isStreaming() {
                    return original.isResponseStreaming();
                }

                @Override
                public int getRequestDelayTime() {
                    return 0;
                }

                @Override
                public void run() {
                    SsResponse<T> response;
                    try {
                        response = execute();
                    } catch (final Throwable t) {
                        callback.onFailure(self, t);
                        return;
                    }
                    callback.onResponse(self, response);
                }
            });
        }

        @Override
        public void cancel() {
            canceled = true;
            com.bytedance.retrofit2.client.SsCall c = current;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new HttpCall<>(original, converter);
        }
    }

    public static final class Builder {
        private String endpoint;
        private Client.Provider clientProvider;
        private Executor httpExecutor;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> adapterFactories = new ArrayList<>();

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder client(Client.Provider provider) {
            this.clientProvider = provider;
            return this;
        }

        public Builder httpExecutor(Executor executor) {
            this.httpExecutor = executor;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            adapterFactories.add(factory);
            return this;
        }

        public Retrofit build() {
            return new Retrofit(this);
        }
    }
}
