package com.bytedance.ttgame.main.internal.applog;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/** Adds the AppLog common parameters (device and install ids, app info) to a parameter map. */
public interface IAppLogService extends IModuleApi {
    void putCommonParams(Map<String, String> params, boolean force);
}
