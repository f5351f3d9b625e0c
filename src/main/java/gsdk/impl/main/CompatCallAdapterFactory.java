package gsdk.impl.main;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.main.internal.net.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Lets an API method return LiveData<ApiResponse<T>>: the call starts when the LiveData becomes
 * active (see LiveDataCallAdapter). Other return types are left to the Retrofit.
 */
public final class CompatCallAdapterFactory extends CallAdapter.Factory {
    private CompatCallAdapterFactory() {
    }

    public static CompatCallAdapterFactory create() {
        return new CompatCallAdapterFactory();
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type observed = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observed) != ApiResponse.class || !(observed instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData must hold ApiResponse<T>: " + returnType);
        }
        return new LiveDataCallAdapter(getParameterUpperBound(0, (ParameterizedType) observed));
    }
}
