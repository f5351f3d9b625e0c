package gsdk.library.wrapper_applog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import gsdk.library.wrapper_utility.NetworkUtils;

/** Keeps the current network type for the log's events, updated on each connectivity change until stopped. */
public class NetworkMonitor {
    private final Context context;
    private volatile NetworkUtils.NetworkType networkType;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            networkType = NetworkUtils.getNetworkType(context);
        }
    };

    public NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
        networkType = NetworkUtils.getNetworkType(this.context);
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public NetworkUtils.NetworkType getNetworkType() {
        return networkType;
    }

    public void stop() {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // already stopped
        }
    }
}
