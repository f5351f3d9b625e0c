package gsdk.library.wrapper_apm;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import gsdk.library.wrapper_utility.NetworkUtils;

/**
 * The app's own HTTP traffic, counted by the wrapped URL connections: each byte goes to the Wi-Fi
 * or the mobile total by the network in use when it moved.
 */
public final class TrafficReader {
    private static final AtomicLong wifiBytes = new AtomicLong();
    private static final AtomicLong mobileBytes = new AtomicLong();

    private TrafficReader() {
    }

    /** Counts bytes sent or received. */
    public static void add(long bytes) {
        if (bytes <= 0) {
            return;
        }
        Context context = ApmContext.getContext();
        if (context == null || NetworkUtils.isWifi(context)) {
            wifiBytes.addAndGet(bytes);
        } else {
            mobileBytes.addAndGet(bytes);
        }
    }

    public static TrafficSnapshot read() {
        return new TrafficSnapshot(wifiBytes.get(), mobileBytes.get());
    }
}
