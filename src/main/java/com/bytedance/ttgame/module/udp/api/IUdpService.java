package com.bytedance.ttgame.module.udp.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * UDP network tests: a common test against the configured echo host, and a scene test the game
 * starts and ends around a battle.
 */
public interface IUdpService extends IModuleApi {
    void init();

    void startManually(String ip, String battleID);

    void endManually();
}
