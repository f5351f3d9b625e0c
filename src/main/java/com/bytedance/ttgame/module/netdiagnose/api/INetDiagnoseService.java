package com.bytedance.ttgame.module.netdiagnose.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;

/**
 * Network facts of this device: addresses, DNS servers, gateway, host resolution, ping and
 * download speed.
 */
public interface INetDiagnoseService extends IModuleApi {
    void downloadSpeed(Context context, String url, DownloadSpeedResultCallback callback);

    DnsAddressResult getDnsList(Context context);

    String getGatewayAddress(Context context);

    IpAddressResult getIPAddress(Context context);

    int getNetworkType(Context context);

    PingIPResult pingMethod(Context context, String host, int count);

    String[] resolveHostName(String host);
}
