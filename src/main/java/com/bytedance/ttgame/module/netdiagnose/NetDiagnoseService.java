package com.bytedance.ttgame.module.netdiagnose;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;

import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Network diagnosis on this device: its own addresses, the DNS servers and gateway of the active
 * network, host resolution, ping (reachability round trips) and download speed.
 */
public class NetDiagnoseService implements INetDiagnoseService {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_ETHERNET = 3;
    public static final int NETWORK_OTHER = 4;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public IpAddressResult getIPAddress(Context context) {
        IpAddressResult result = new IpAddressResult();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && result.getIpv4Address() == null) {
                        result.setIpv4Address(address.getHostAddress());
                    } else if (address instanceof Inet6Address && !address.isLinkLocalAddress() && result.getIpv6Address() == null) {
                        result.setIpv6Address(address.getHostAddress());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    private LinkProperties linkProperties(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        return network == null ? null : cm.getLinkProperties(network);
    }

    @Override
    public DnsAddressResult getDnsList(Context context) {
        DnsAddressResult result = new DnsAddressResult();
        List<String> dns = new ArrayList<>();
        LinkProperties properties = linkProperties(context);
        if (properties != null) {
            for (InetAddress address : properties.getDnsServers()) {
                dns.add(address.getHostAddress());
            }
        }
        result.setDnsList(dns);
        return result;
    }

    @Override
    public String getGatewayAddress(Context context) {
        LinkProperties properties = linkProperties(context);
        if (properties != null) {
            for (RouteInfo route : properties.getRoutes()) {
                if (route.isDefaultRoute() && route.getGateway() != null) {
                    return route.getGateway().getHostAddress();
                }
            }
        }
        return "";
    }

    @Override
    public int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) {
            return NETWORK_NONE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NETWORK_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NETWORK_MOBILE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NETWORK_ETHERNET;
        }
        return NETWORK_OTHER;
    }

    /** Every address the host resolves to; an empty array when it does not resolve. */
    @Override
    public String[] resolveHostName(String host) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] result = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                result[i] = addresses[i].getHostAddress();
            }
            return result;
        } catch (Exception e) {
            return new String[0];
        }
    }

    /** Sends count reachability probes (one second each) and averages the answered ones. */
    @Override
    public PingIPResult pingMethod(Context context, String host, int count) {
        PingIPResult result = new PingIPResult();
        result.setHost(host);
        long total = 0;
        int received = 0;
        try {
            InetAddress address = InetAddress.getByName(host);
            for (int i = 0; i < count; i++) {
                long start = System.nanoTime();
                if (address.isReachable(1000)) {
                    total += System.nanoTime() - start;
                    received++;
                }
            }
        } catch (Exception ignored) {
        }
        result.setSent(Math.max(count, 0));
        result.setReceived(received);
        if (received > 0) {
            result.setAvgRttMs(total / 1e6 / received);
        }
        return result;
    }

    /** Downloads url on a background thread and answers kilobytes per second. */
    @Override
    public void downloadSpeed(Context context, final String url, final DownloadSpeedResultCallback callback) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                long start = System.nanoTime();
                long bytes = 0;
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        bytes += n;
                    }
                }
                double seconds = Math.max((System.nanoTime() - start) / 1e9, 1e-6);
                callback.onResult(bytes / 1024.0 / seconds);
            } catch (Exception e) {
                callback.onFailed(String.valueOf(e.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "gsdk-download-speed").start();
    }
}
