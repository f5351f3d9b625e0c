// Stand-in for the self-push socket server: one plain TCP server on 127.0.0.1 that speaks the
// self-push frames (type, length, payload; payloads coded by MessageSerializer). It acks a
// REGISTER whose device and install ids are set with "h" 0 (else 1), acks every APP_LIST, answers
// a HEARTBEAT with one stamped "ct", and send() pushes a DATA frame to the connected clients.
// start() publishes the address in the system property "gsdk.push.socket".
package standin.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gsdk.impl.push.MessageSerializer;
import gsdk.impl.push.PushCodec;
import gsdk.impl.push.PushSocketConnection;

public final class PushSocketServer {
    private static ServerSocket server;
    private static final List<DataOutputStream> clients = new ArrayList<>();
    private static final List<Map<String, Object>> received = new ArrayList<>();
    private static final MessageSerializer codec = new MessageSerializer();

    private PushSocketServer() {
    }

    public static synchronized String start() {
        if (server == null) {
            server = LocalSocketServer.open("push-socket", PushSocketServer::serve);
        }
        String address = "127.0.0.1:" + server.getLocalPort();
        System.setProperty(PushSocketConnection.ADDRESS_PROPERTY, address);
        return address;
    }

    /** Every frame received so far, decoded, with its frame type under "frame_type". */
    public static synchronized List<Map<String, Object>> received() {
        return new ArrayList<>(received);
    }

    /** Pushes a text message for the app to every connected client. */
    public static void send(long appId, String text) throws IOException {
        PushCodec.EncodedMessage message = new PushCodec.EncodedMessage();
        message.fields.put("en", text.getBytes("UTF-8"));
        byte[] body = codec.serialize(message, new PushCodec.CodecOptions());
        byte[] payload = ByteBuffer.allocate(8 + body.length).putLong(appId).put(body).array();
        List<DataOutputStream> targets;
        synchronized (PushSocketServer.class) {
            targets = new ArrayList<>(clients);
        }
        for (DataOutputStream out : targets) {
            write(out, PushSocketConnection.DATA, payload);
        }
    }

    private static void serve(Socket socket) {
        DataOutputStream out = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = new DataOutputStream(s.getOutputStream());
            synchronized (PushSocketServer.class) {
                clients.add(out);
            }
            while (true) {
                int type = in.readInt();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                Map<String, Object> fields = codec.deserialize(payload, new PushCodec.CodecOptions()).fields;
                fields.put("frame_type", type);
                synchronized (PushSocketServer.class) {
                    received.add(fields);
                }
                PushCodec.EncodedMessage answer = new PushCodec.EncodedMessage();
                if (type == PushSocketConnection.REGISTER) {
                    boolean known = !Long.valueOf(0).equals(fields.get("d")) && !Long.valueOf(0).equals(fields.get("i"));
                    answer.fields.put("h", known ? 0 : 1);
                } else if (type == PushSocketConnection.APP_LIST) {
                    answer.fields.put("h", 0);
                } else if (type == PushSocketConnection.HEARTBEAT) {
                    answer.fields.put("ct", System.currentTimeMillis());
                } else {
                    continue;
                }
                write(out, type, codec.serialize(answer, new PushCodec.CodecOptions()));
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            synchronized (PushSocketServer.class) {
                clients.remove(out);
            }
        }
    }

    private static void write(DataOutputStream out, int type, byte[] payload) throws IOException {
        synchronized (out) {
            out.writeInt(type);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        }
    }
}
