package gsdk.library.wrapper_net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okio.ByteString;
import standin.server.WsChannelServer;

/**
 * The connection heartbeat against the channel server stand-in: it pings on the interval the
 * handshake sets, a pong keeps the connection, a missing one times it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HeartbeatManagerLibTest {

    @Test
    public void pingsOnTheHandshakeIntervalAndTimesOutWithoutPong() throws Exception {
        String[] address = WsChannelServer.start().split(":");
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 5000);
        socket.setSoTimeout(5000);
        AtomicInteger timeouts = new AtomicInteger();
        Handler main = new Handler(Looper.getMainLooper());
        HeartbeatManager heartbeat = new HeartbeatManager(main, timeouts::incrementAndGet);
        Connection connection = () -> {
            try {
                socket.getOutputStream().write("ping\n".getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        };
        int pingsBefore = pings();
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Map<String, String> handshake = Collections.singletonMap("Handshake-Options", "compress=0;ping-interval=30");
        WsChannelServer.setAnswerPings(true);
        heartbeat.start(connection, new NetResponse(handshake, null));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("pong", in.readLine());
        heartbeat.onPong(connection, ByteString.encodeUtf8("pong"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, timeouts.get());

        WsChannelServer.setAnswerPings(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(27));
        assertEquals(1, timeouts.get());
        // the timeout ends the heartbeat: no more pings (the server got the two of this connection)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        // the server answers lines in order: once this one is answered, every ping before it is recorded
        socket.getOutputStream().write("done\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("ack:done", in.readLine());
        assertEquals(pingsBefore + 2, pings());
        WsChannelServer.setAnswerPings(true);
        socket.close();
    }

    @Test
    public void aPingIntervalOptionWithoutValueIsSkippedAndTheHeartbeatStillStarts() {
        AtomicInteger pings = new AtomicInteger();
        HeartbeatManager heartbeat = new HeartbeatManager(new Handler(Looper.getMainLooper()), () -> { });
        Map<String, String> handshake = Collections.singletonMap("Handshake-Options", "ping-interval;ping-interval=20");
        heartbeat.start(pings::incrementAndGet, new NetResponse(handshake, null));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, pings.get());
        heartbeat.cancelHeartbeat();
    }

    private static int pings() {
        return Collections.frequency(WsChannelServer.received(), "ping");
    }
}
