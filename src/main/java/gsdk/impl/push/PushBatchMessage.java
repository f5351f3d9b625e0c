/*
 * Batch push message that is only sent, never read: encode turns each BatchItem into a map of id,
 * index and enabled flag. It collects those maps in a list under the "as" key and serializes it
 * with the inherited codec, while parse does nothing. BatchItem identity rests solely on its id,
 * so equality and hashing ignore index and enabled.
 */
package gsdk.impl.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PushBatchMessage extends PushMessage {
    public static ChangeQuickRedirect quickRedirect;
    public List<BatchItem> items;

    public PushBatchMessage() {
        this.items = new ArrayList();
    }

    public byte[] encode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "e78fd1b5d1b552912d2e77d929a55bd5");
        if (proxyResult != null) {
            return (byte[]) proxyResult.result;
        } else {
            byte[] result = null;
            PushCodec.EncodedMessage message = new PushCodec.EncodedMessage();

            try {
                // A null or empty items list still encodes an empty list under "as" rather than
                // omitting the key.
                List entries = new ArrayList();
                if (this.items != null && !this.items.isEmpty()) {
                    Iterator iterator = this.items.iterator();

                    while (iterator.hasNext()) {
                        PushBatchMessage.BatchItem item = (PushBatchMessage.BatchItem) iterator.next();
                        Map entry = new HashMap();
                        entry.put("a", item.id);
                        entry.put("i", item.index);
                        entry.put("e", item.enabled);
                        entries.add(entry);
                    }
                }

                message.fields.put("as", entries);
                result = this.codec.serialize(message, this.codecOptions);
            } catch (IOException e) {
                PushCodec.logError(e);
            } catch (Exception e) {
                PushCodec.logError(e);
            }

            // Null when serialization threw; the error has already been logged.
            return result;
        }
    }

    @Override
    public void parse(byte[] payload) {
    }

    /**
     * Non-static inner class, so each item needs an enclosing batch, e.g. batch.new BatchItem().
     */
    public class BatchItem {
        public static ChangeQuickRedirect quickRedirect;
        public Long id;
        public long index;
        public boolean enabled;

        public BatchItem() {
        }

        @Override
        public boolean equals(Object other) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, quickRedirect, false, "2eb66457fc63668257db61a0ffdae428");
            if (result != null) {
                return (Boolean) result.result;
            } else if (other instanceof PushBatchMessage.BatchItem && other != null) {
                PushBatchMessage.BatchItem item = (PushBatchMessage.BatchItem) other;
                return this.id.equals(item.id);
            } else {
                return super.equals(other);
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "8a5bc2d25bb1d1a82e5c1243a9ed8352");
            return result != null ? (Integer) result.result : this.id.hashCode();
        }
    }
}
