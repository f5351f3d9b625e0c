// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
package com.bytedance.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface CallAdapter<T> {
    /** The type the response body is converted to. */
    Type responseType();

    <R> T adapt(Call<R> call);

    abstract class Factory {
        /** An adapter for returnType, or null if this factory does not handle it. */
        public abstract CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Types.parameterUpperBound(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            return Types.rawType(type);
        }
    }
}
