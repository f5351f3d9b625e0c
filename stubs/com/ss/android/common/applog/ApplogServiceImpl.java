// Stand-in for the AppLog SDK's log service (com.ss.android.common.applog.ApplogServiceImpl): AppLog
// marks it prepared at init and asks it to hand on the data it cached before; nothing is cached here.
package com.ss.android.common.applog;

public class ApplogServiceImpl {
    public static volatile boolean isServicePrepared;

    public static void handleCachedData() {
    }
}
