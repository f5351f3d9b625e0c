package com.bytedance.ttgame.framework.gbridge.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the bridge methods marked threading off the caller's thread.
 */
public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void submit(Runnable task) {
        EXECUTOR.submit(task);
    }
}
