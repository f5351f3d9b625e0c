package com.bytedance.ttgame.module.gameinfo.api;

import java.util.Map;

/**
 * Ping result of each server: host to round-trip milliseconds, -1 when unreachable.
 */
public interface IPingServerCallback {
    void onResult(Map<String, Long> result);
}
