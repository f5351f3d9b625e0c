package com.bytedance.ttgame.module.log.impl;

import android.util.Log;

import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

/**
 * Writes the game's log lines to the system log; returns the number of bytes written.
 */
public class LogService implements ILogService {
    private static final String TAG = "gsdk_game_log";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public int log(LogLevel level, String msg) {
        int priority;
        switch (level) {
            case VERBOSE:
                priority = Log.VERBOSE;
                break;
            case DEBUG:
                priority = Log.DEBUG;
                break;
            case WARN:
                priority = Log.WARN;
                break;
            case ERROR:
                priority = Log.ERROR;
                break;
            default:
                priority = Log.INFO;
                break;
        }
        return Log.println(priority, TAG, msg);
    }
}
