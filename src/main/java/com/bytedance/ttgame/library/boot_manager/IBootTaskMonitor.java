package com.bytedance.ttgame.library.boot_manager;

/**
 * Told of each boot task that finished its init, with the time it took.
 */
public interface IBootTaskMonitor {
    void finishInit(String name, long cost, int run, int trigger);
}
