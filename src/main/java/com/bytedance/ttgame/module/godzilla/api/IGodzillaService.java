package com.bytedance.ttgame.module.godzilla.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IGodzillaService extends IModuleApi {
    void start();
}
