package com.bytedance.ttgame.framework.gbridge;

/**
 * Delivers one packed bridge message (JSON text) to the engine of a tunnel.
 */
public interface IEngineCall {
    void callEngine(String msg);
}
