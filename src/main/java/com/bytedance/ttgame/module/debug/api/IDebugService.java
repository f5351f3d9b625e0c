package com.bytedance.ttgame.module.debug.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** The SDK's debug tools, opened from a float icon over the game. */
public interface IDebugService extends IModuleApi {
    void showDebugFloatIcon(boolean show);
}
