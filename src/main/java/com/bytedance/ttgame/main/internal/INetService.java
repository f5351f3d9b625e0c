package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.main.internal.net.INetworkClient;

import java.util.Map;

/** URLs with the SDK's common parameters, the client UUID, and the log network client. */
public interface INetService extends IModuleApi {
    String addCommonParams(String url, boolean needToken, Map<String, String> commonParamsMap);

    String createNewUUID();

    String getClientUUID();

    INetworkClient newTTLogNetworkClient(Context context);

    void setClientUUID(String clientUUID);
}
