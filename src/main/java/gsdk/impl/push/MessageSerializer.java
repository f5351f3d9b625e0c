package gsdk.impl.push;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes a message's fields as a typed binary map and reads them back with the same Java types:
 * each value is a tag byte and its data (byte, int, long, boolean, UTF-8 string, byte array, list,
 * map).
 */
public class MessageSerializer {
    private static final int NULL = 0, BYTE = 1, INT = 2, LONG = 3, BOOL = 4, STRING = 5, BYTES = 6, LIST = 7, MAP = 8;

    public byte[] serialize(PushCodec.EncodedMessage message, PushCodec.CodecOptions options) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        writeValue(out, message.fields);
        out.flush();
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public PushCodec.EncodedMessage deserialize(byte[] payload, PushCodec.CodecOptions options) throws IOException {
        Object value = readValue(new DataInputStream(new ByteArrayInputStream(payload)));
        if (!(value instanceof Map)) {
            throw new IOException("not a message");
        }
        PushCodec.EncodedMessage message = new PushCodec.EncodedMessage();
        message.fields.putAll((Map<String, Object>) value);
        return message;
    }

    private void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value instanceof Byte) {
            out.writeByte(BYTE);
            out.writeByte((Byte) value);
        } else if (value instanceof Integer) {
            out.writeByte(INT);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) value);
        } else if (value instanceof Boolean) {
            out.writeByte(BOOL);
            out.writeBoolean((Boolean) value);
        } else if (value instanceof String) {
            out.writeByte(STRING);
            out.writeUTF((String) value);
        } else if (value instanceof byte[]) {
            out.writeByte(BYTES);
            out.writeInt(((byte[]) value).length);
            out.write((byte[]) value);
        } else if (value instanceof List) {
            out.writeByte(LIST);
            out.writeInt(((List<?>) value).size());
            for (Object item : (List<?>) value) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            out.writeByte(MAP);
            out.writeInt(((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.writeUTF(String.valueOf(e.getKey()));
                writeValue(out, e.getValue());
            }
        } else {
            throw new IOException("cannot write " + value.getClass());
        }
    }

    private Object readValue(DataInputStream in) throws IOException {
        int tag = in.readByte();
        switch (tag) {
            case NULL:
                return null;
            case BYTE:
                return in.readByte();
            case INT:
                return in.readInt();
            case LONG:
                return in.readLong();
            case BOOL:
                return in.readBoolean();
            case STRING:
                return in.readUTF();
            case BYTES: {
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                return data;
            }
            case LIST: {
                int n = in.readInt();
                List<Object> list = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    list.add(readValue(in));
                }
                return list;
            }
            case MAP: {
                int n = in.readInt();
                Map<String, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < n; i++) {
                    String key = in.readUTF();
                    map.put(key, readValue(in));
                }
                return map;
            }
            default:
                throw new IOException("bad tag " + tag);
        }
    }
}
