package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** One connectivity receiver for the app; listeners register with it. */
public final class NetworkChangeManager {
    private static final NetworkChangeManager INSTANCE = new NetworkChangeManager();

    private final NetworkChangeReceiver receiver = new NetworkChangeReceiver();
    private boolean registered;

    private NetworkChangeManager() {
    }

    public static NetworkChangeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, NetworkChangeReceiver.INetworkAvailable listener) {
        receiver.listeners.add(listener);
        if (!registered) {
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public synchronized void unregister(NetworkChangeReceiver.INetworkAvailable listener) {
        receiver.listeners.remove(listener);
    }
}
