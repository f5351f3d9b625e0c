package com.bytedance.ttgame.module.redpacket.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IRedPacketService extends IModuleApi {
    void relateRedPacket();
}
