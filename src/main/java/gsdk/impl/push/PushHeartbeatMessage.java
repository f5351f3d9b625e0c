/*
 * Heartbeat push message: encode sends only the receive time under "rt". Parse fills action,
 * message id, creation time and raw content from the "a", "m", "ct" and "c" fields of a decoded
 * PushCodec.EncodedMessage. Errors in either direction are logged and otherwise ignored.
 */
package gsdk.impl.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Map;

public class PushHeartbeatMessage extends PushMessage {
    public static ChangeQuickRedirect quickRedirect;
    public int action;
    public long messageId;
    public long receiveTime;
    public long createTime;
    /**
     * Raw bytes of the "c" field as decoded, with no conversion.
     */
    public byte[] content;

    public PushHeartbeatMessage() {
    }

    public byte[] encode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "838c614ffd8c9259407e007f9ebc1900");
        if (proxyResult != null) {
            return (byte[]) proxyResult.result;
        } else {
            byte[] result = null;
            PushCodec.EncodedMessage message = new PushCodec.EncodedMessage();

            try {
                message.fields.put("rt", this.receiveTime);
                result = this.codec.serialize(message, this.codecOptions);
            } catch (IOException ex) {
                PushCodec.logError(ex);
            } catch (Exception ex) {
                PushCodec.logError(ex);
            }

            return result;
        }
    }

    @Override
    public void parse(byte[] payload) {
        if (PatchProxy.proxy(new Object[]{payload}, this, quickRedirect, false, "e5d5e11e84454e89da8769543eeeaf20") != null) {
            return;
        } else {
            try {
                PushCodec.EncodedMessage message = this.codec.deserialize(payload, this.codecOptions);
                Map<String, Object> map = message.fields;
                // Fields are copied one by one in this order, so a wrong-typed value (say a Long
                // under "a") throws ClassCastException. Fields set before it stay set and later
                // ones stay untouched, and absent keys keep their previous values.
                if (map.containsKey("a")) {
                    this.action = (Integer) map.get("a");
                }

                if (map.containsKey("m")) {
                    this.messageId = (Long) map.get("m");
                }

                if (map.containsKey("ct")) {
                    this.createTime = (Long) map.get("ct");
                }

                if (map.containsKey("c")) {
                    this.content = (byte[]) ((byte[]) map.get("c"));
                }
            } catch (IOException e) {
                PushCodec.logError(e);
            } catch (Exception e) {
                PushCodec.logError(e);
            }

        }
    }
}
