package com.bytedance.ttgame.sdk.module.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hears connectivity changes and tells its listeners whether a network (and Wi-Fi) is up. */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /** Told on each connectivity change; a listener overrides what it needs. */
    public interface INetworkAvailable {
        default void isAvailable(boolean available) {
        }

        default void isWifi(boolean wifi) {
        }
    }

    final List<INetworkAvailable> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        boolean available = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        boolean wifi = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        for (INetworkAvailable listener : listeners) {
            listener.isAvailable(available);
            if (available) {
                listener.isWifi(wifi);
            }
        }
    }
}
