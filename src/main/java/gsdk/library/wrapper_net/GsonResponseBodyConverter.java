/*
 * Converter that parses a response body into T. readBody takes the charset from the body's MIME
 * type, falling back to UTF-8, wraps the stream in a Gson JsonReader, and lets the TypeAdapter
 * read one value. convert casts its argument to TypedInput and delegates to readBody.
 */
package gsdk.library.wrapper_net;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.mime.MimeUtil;
import com.bytedance.retrofit2.mime.TypedInput;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStreamReader;

public final class GsonResponseBodyConverter<T> implements Converter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    @Override
    public Object convert(Object obj) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "fece4f4964e5e4e0165174c51532399e");
        if (result != null) {
            return result.result;
        }
        return readBody((TypedInput) obj);
    }

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    public T readBody(TypedInput typedInput) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{typedInput}, this, changeQuickRedirect, false, "b27e9044896f273e5a6d8e5d989114b1");
        if (result != null) {
            return (T) result.result;
        }
        // A MIME type such as text/json; charset=ISO-8859-1 decodes as ISO-8859-1; a null MIME
        // type gives UTF-8, and UTF-8 is also passed to parseCharset as the default.
        String charset = typedInput.mimeType() != null ? MimeUtil.parseCharset(typedInput.mimeType(), "UTF-8") : "UTF-8";
        InputStreamReader inputStreamReader = new InputStreamReader(typedInput.in(), charset);
        JsonReader newJsonReader = this.gson.newJsonReader(inputStreamReader);
        try {
            return this.adapter.read(newJsonReader);
        } finally {
            // Runs whether or not parsing throws. Closing the reader also closes typedInput's
            // stream, and an IOException from the close is swallowed so it cannot replace the
            // parsed value or the parse exception.
            try {
                inputStreamReader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
