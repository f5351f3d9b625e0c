// Stand-in for the WsChannel SDK's description of an app that opens a channel
// (com.bytedance.common.wschannel.app): its channel id, app id and URLs.
package com.bytedance.common.wschannel.app;

import java.util.List;

public interface IWsApp {
    int getChannelId();

    int getAppId();

    List<String> getConnectUrls();
}
