/*
 * Acknowledgement push message: encode packs version, type, device id, install id and carrier into
 * a PushCodec.EncodedMessage and serializes it with the inherited codec, while parse reads back
 * only a status code. Both methods log failures through PushCodec.logError and otherwise swallow
 * them.
 */
package gsdk.impl.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Map;

public class PushAckMessage extends PushMessage {
    public static ChangeQuickRedirect quickRedirect;
    public byte version;
    public byte type;
    public long deviceId;
    public long installId;
    public String carrier;
    /**
     * Stays -1 until parse finds an "h" field, so -1 means no status was received or parsing
     * failed.
     */
    public int status = -1;

    public PushAckMessage() {
    }

    public byte[] encode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "f56dfcd00cea0522c7234361d5d0be25");
        if (proxyResult != null) {
            return (byte[]) proxyResult.result;
        } else {
            // Returns null when serialization or any field put throws, since both catches only
            // log.
            byte[] result = null;
            PushCodec.EncodedMessage message = new PushCodec.EncodedMessage();

            try {
                message.fields.put("v", this.version);
                message.fields.put("n", this.type);
                message.fields.put("d", this.deviceId);
                message.fields.put("i", this.installId);
                message.fields.put("c", this.carrier);
                result = this.codec.serialize(message, this.codecOptions);
            } catch (IOException e) {
                PushCodec.logError(e);
            } catch (Exception e) {
                PushCodec.logError(e);
            }

            return result;
        }
    }

    @Override
    public void parse(byte[] payload) {
        if (PatchProxy.proxy(new Object[]{payload}, this, quickRedirect, false, "0bee974a23d4f8e75f8984a85af402ee") != null) {
            return;
        } else {
            try {
                PushCodec.EncodedMessage message = this.codec.deserialize(payload, this.codecOptions);
                Map<String, Object> fields = message.fields;
                // The value must be an Integer; any other type throws ClassCastException, which
                // the generic catch logs, leaving status unchanged.
                if (fields.containsKey("h")) {
                    this.status = (Integer) fields.get("h");
                }
            } catch (IOException e) {
                PushCodec.logError(e);
            } catch (Exception e) {
                PushCodec.logError(e);
            }

        }
    }
}
