package com.bytedance.ttgame.main.module.log.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface ILogService extends IModuleApi {
    int log(LogLevel level, String msg);

    enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }
}
