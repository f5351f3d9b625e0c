// Stand-in for the WsChannel SDK's client of one channel (com.bytedance.common.wschannel.channel).
package com.bytedance.common.wschannel.channel;

public interface IWsChannelClient {
    boolean isConnected();

    boolean sendMessage(byte[] data);

    void stopConnection();
}
