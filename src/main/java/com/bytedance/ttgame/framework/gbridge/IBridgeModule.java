package com.bytedance.ttgame.framework.gbridge;

/**
 * A bridge module: its @GBridgeMethod methods are registered on the tunnel it names.
 */
public interface IBridgeModule {
    String getBridgeTunnel();
}
