/*
 * Converter that serializes a request object to JSON with the given Gson TypeAdapter and wraps the
 * UTF-8 bytes in a TypedByteArray with the content type application/json; charset=UTF-8. convert
 * casts its argument to T without a check and delegates to writeBody.
 */
package gsdk.library.wrapper_net;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class GsonRequestBodyConverter<T> implements Converter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String jsonContentType = "application/json; charset=UTF-8";
    private static final Charset utf8Charset = Charset.forName("UTF-8");
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    @Override
    public Object convert(Object obj) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "ac28de49f631c6501b0ab54bc28d586e");
        if (result != null) {
            return result.result;
        }
        return writeBody((T) obj);
    }

    /**
     * gson supplies the JsonWriter settings and the adapter writes the value's fields.
     */
    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    public TypedOutput writeBody(T t) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "ac28de49f631c6501b0ab54bc28d586e");
        if (result != null) {
            return (TypedOutput) result.result;
        }
        // Writes into an in-memory stream whose initial 1024 bytes grow as needed.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(byteArrayOutputStream, utf8Charset);
        JsonWriter newJsonWriter = this.gson.newJsonWriter(outputStreamWriter);
        this.adapter.write(newJsonWriter, t);
        // Closing the JsonWriter also closes the OutputStreamWriter, which flushes its buffered
        // chars into the byte stream; taking the bytes before this step could give truncated or
        // empty output.
        newJsonWriter.close();
        return new TypedByteArray(jsonContentType, byteArrayOutputStream.toByteArray());
    }
}
