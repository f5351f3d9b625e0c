package tt.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import gsdk.impl.main.NetworkListenerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NetworkStateMonitorLibTest {

    @Test
    public void networkChangesReachEveryListener() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        NetworkStateMonitor monitor = new NetworkStateMonitor(app);
        NetworkListenerRegistry.NetworkListener listener = recording(seen);
        monitor.addListener(listener);
        monitor.addListener(listener);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = ShadowNetwork.newInstance(7);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onLost(network);
        }
        assertEquals(List.of("up", "down"), seen);
    }

    @Test
    public void losingOneOfTwoNetworksIsNoDisconnect() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        NetworkStateMonitor monitor = new NetworkStateMonitor(app);
        monitor.addListener(recording(seen));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network wifi = ShadowNetwork.newInstance(7);
        Network mobile = ShadowNetwork.newInstance(8);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(wifi);
            callback.onAvailable(mobile);
            callback.onLost(wifi);
            assertEquals("mobile is still up", List.of("up", "up"), seen);
            callback.onLost(mobile);
        }
        assertEquals(List.of("up", "up", "down"), seen);
    }

    /** A listener that notes each change in seen: "up" or "down". */
    private static NetworkListenerRegistry.NetworkListener recording(List<String> seen) {
        return new NetworkListenerRegistry.NetworkListener() {
            @Override
            public void onConnected() {
                seen.add("up");
            }

            @Override
            public void onDisconnected() {
                seen.add("down");
            }
        };
    }
}
