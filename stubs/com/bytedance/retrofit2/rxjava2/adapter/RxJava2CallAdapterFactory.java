// Stand-in for the RxJava 2 adapter of ByteDance's retrofit fork: methods returning
// Observable<T>, Single<T> or Flowable<T> run their call when subscribed and emit its body; an
// unsuccessful HTTP status becomes an error.
package com.bytedance.retrofit2.rxjava2.adapter;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.SsResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

public final class RxJava2CallAdapterFactory extends CallAdapter.Factory {
    private RxJava2CallAdapterFactory() {
    }

    public static RxJava2CallAdapterFactory create() {
        return new RxJava2CallAdapterFactory();
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        if ((raw != Observable.class && raw != Single.class && raw != Flowable.class)
                || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public <R> Object adapt(final Call<R> call) {
                Observable<R> observable = Observable.fromCallable(() -> {
                    SsResponse<R> response = call.clone().execute();
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    return response.body();
                });
                if (raw == Single.class) return observable.singleOrError();
                if (raw == Flowable.class) return observable.toFlowable(io.reactivex.BackpressureStrategy.BUFFER);
                return observable;
            }
        };
    }
}
