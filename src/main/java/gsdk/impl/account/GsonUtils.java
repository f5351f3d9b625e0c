/*
 * Thin wrappers over one static Gson instance that turn JSON text or a stream into objects and
 * objects into JSON. The readers print the stack trace and return null when parsing fails, so
 * callers must check for null, while toJson lets errors propagate.
 */
package gsdk.impl.account;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

/**
 * Gson辅助类
 */
public class GsonUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * One Gson with default settings serves all calls; Gson instances can be shared across
     * threads.
     */
    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{json, clazz}, null, patchRedirect, true, "a8912c8b9af9477714070e9fcbb49892");
        if (patchResult != null) {
            return (T) patchResult.result;
        }
        try {
            // Only JsonSyntaxException is caught here, so other runtime errors reach the caller;
            // null or empty JSON makes Gson return null.
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(final InputStream inputStream, final Class<T> classOfT) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{inputStream, classOfT}, null, patchRedirect, true, "429cef4af274ab74fa5b3a99c842c1c8");
        if (patchResult != null) {
            return (T) patchResult.result;
        }
        try {
            JsonReader jsonReader =
                    new JsonReader(new InputStreamReader(inputStream));
            // Primitives.wrap turns a primitive class such as int.class into Integer.class, since
            // Class.cast on a primitive class would reject the boxed value Gson returns.
            return Primitives.wrap(classOfT).cast(gson.fromJson(jsonReader, classOfT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(String json, Type token) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{json, token}, null, patchRedirect, true, "2d82daaf9f440c33032d7b3e3a96911c");
        if (patchResult != null) {
            return (T) patchResult.result;
        }
        try {
            // Token form for generic types such as a List of some class; any Exception here gives
            // null.
            return gson.fromJson(json, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> String toJson(T data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{data}, null, patchRedirect, true, "b1fba647026f50055ceb2cea0f2b1889");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        return gson.toJson(data);
    }
}
