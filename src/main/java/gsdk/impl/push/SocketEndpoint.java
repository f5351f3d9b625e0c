/*
 * Pairs a socket address with a port as a value object, equal only when both parts match, so it
 * can serve as a map or set key.
 */
package gsdk.impl.push;

import java.net.InetSocketAddress;

public class SocketEndpoint {

    final InetSocketAddress address;

    final int port;

    SocketEndpoint(InetSocketAddress address, int port) {
        this.address = address;
        this.port = port;
    }

    InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SocketEndpoint) {
            SocketEndpoint end = (SocketEndpoint) obj;
            return address.equals(end.address) && port == end.port;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the address hash with the port by XOR, consistent with `equals` using both.
        return address.hashCode() ^ port;
    }

}
