package gsdk.library.wrapper_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.server.WsChannelServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WsChannelLibTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static long pings() {
        return Collections.frequency(WsChannelServer.received(), "ping");
    }

    @Test
    public void channelPingsOnItsIntervalAndReconnectsWhenPongsStop() throws Exception {
        WsChannelServer.start();
        WsChannelServer.setAnswerPings(true);
        int connectionsBefore = WsChannelServer.connections();
        List<String> events = new CopyOnWriteArrayList<>();
        AdaptiveHeartBeatStrategy config = new AdaptiveHeartBeatStrategy(3000, 2000, 2, 3, 60000, 20000, 500);
        WsChannelController controller = new WsChannelController(config);
        controller.start(new ChannelCallback() {
            @Override
            public void onOpened() {
                events.add("open");
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }
        }, new Handler(Looper.getMainLooper()));
        await(() -> events.contains("open") && controller.getState() == ChannelState.ACTIVE);
        long before = pings();

        // no ping before the interval, one when it has passed; the pong keeps the connection
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        Thread.sleep(100);
        assertEquals(before, pings());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> pings() == before + 1);
        // the pong (posted by the reader thread) cancels the receive timeout: only the next ping stays due soon
        await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                > SystemClock.uptimeMillis() + config.getReceiveTimeout());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Collections.singletonList("open"), events);

        // a ping left unanswered past the receive timeout drops the connection; it comes back
        // after the first retry delay (1 s)
        WsChannelServer.setAnswerPings(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        await(() -> pings() == before + 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(() -> events.contains("closed"));
        // the reader thread queues the retry after posting onClosed, so the clock moves on while waiting
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return WsChannelServer.connections() == connectionsBefore + 2 && events.lastIndexOf("open") > events.indexOf("closed");
        });

        // swapping in the idle strategy keeps the active state in the config
        controller.setChannel(new IdleHeartbeatStrategy(new ConnectTask()));
        assertEquals(ChannelState.IDLE, controller.getState());
        assertEquals(ChannelState.ACTIVE, config.getCurrentState());
        controller.stop();
    }
}
