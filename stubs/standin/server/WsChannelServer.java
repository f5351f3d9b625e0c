// Stand-in for the long-connection (WsChannel) server: one plain TCP server on 127.0.0.1 speaking
// text lines. It answers "ping" with "pong" (unless told to stay silent, as a server that stopped
// answering does) and any other frame with "ack:<frame>". start() publishes the address in the
// system property "gsdk.wschannel.address".
package standin.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import gsdk.library.wrapper_net.ConnectTask;

public final class WsChannelServer {
    private static ServerSocket server;
    private static final List<String> received = new ArrayList<>();
    private static volatile boolean answerPings = true;
    private static int connections;

    private WsChannelServer() {
    }

    public static synchronized String start() {
        if (server == null) {
            server = LocalSocketServer.open("wschannel", WsChannelServer::serve);
        }
        String address = "127.0.0.1:" + server.getLocalPort();
        System.setProperty(ConnectTask.ADDRESS_PROPERTY, address);
        return address;
    }

    /** false: pings get no answer. */
    public static void setAnswerPings(boolean answer) {
        answerPings = answer;
    }

    public static synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public static synchronized int connections() {
        return connections;
    }

    private static void serve(Socket socket) {
        synchronized (WsChannelServer.class) {
            connections++;
        }
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                synchronized (WsChannelServer.class) {
                    received.add(line);
                }
                String answer = "ping".equals(line) ? (answerPings ? "pong" : null) : "ack:" + line;
                if (answer != null) {
                    out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }
}
