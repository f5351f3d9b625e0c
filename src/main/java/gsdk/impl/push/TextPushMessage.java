/*
 * Text push message whose parse decodes a payload and sets text from the "en" field and content
 * from the "ct" field.
 */
package gsdk.impl.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Map;

public class TextPushMessage extends PushMessage {
    public static ChangeQuickRedirect quickRedirect;
    public String text;
    public String content;

    public TextPushMessage() {
    }

    @Override
    public void parse(byte[] payload) {
        if (PatchProxy.proxy(new Object[]{payload}, this, quickRedirect, false, "7ed64ed7b50ddc213fc8460f3a40b632") != null) {
            return;
        }
        // An empty payload, missing codec, null result or null field map each end parsing quietly,
        // leaving both strings as they were.
        if (payload.length == 0) {
            return;
        }
        if (this.codec == null) {
            return;
        }

        try {
            PushCodec.EncodedMessage result = this.codec.deserialize(payload, this.codecOptions);
            if (result == null) {
                return;
            }
            Map<String, Object> fields = result.fields;
            if (fields == null) {
                return;
            }
            if (fields.containsKey("en")) {
                // Bytes become a String in the platform default charset. A value that is not a
                // byte[] throws ClassCastException, which is logged.
                this.text = new String((byte[]) ((byte[]) fields.get("en")));
            }
            if (fields.containsKey("ct")) {
                this.content = new String((byte[]) ((byte[]) fields.get("ct")));
            }
        } catch (IOException e) {
            PushCodec.logError(e);
        } catch (Exception e) {
            PushCodec.logError(e);
        }
    }
}
