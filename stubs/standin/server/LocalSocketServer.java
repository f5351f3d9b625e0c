// Part of the stand-in servers: a plain TCP server on 127.0.0.1 (any free port) that serves each
// connection it accepts on a daemon thread of its own; the long-connection stand-ins run on it.
package standin.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Consumer;

final class LocalSocketServer {
    private LocalSocketServer() {
    }

    /** Opens the server and starts accepting; serve gets each connection on the "name-client" thread. */
    static ServerSocket open(String name, Consumer<Socket> serve) {
        ServerSocket server;
        try {
            server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve.accept(socket), name + "-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name + "-server");
        accept.setDaemon(true);
        accept.start();
        return server;
    }
}
