// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface Converter<F, T> {
    T convert(F value) throws IOException;

    abstract class Factory {
        /** A converter from a response body to type, or null if this factory cannot make one. */
        public Converter<TypedInput, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return null;
        }

        /** A converter from type to a request body, or null if this factory cannot make one. */
        public Converter<?, TypedOutput> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, Retrofit retrofit) {
            return null;
        }
    }
}
