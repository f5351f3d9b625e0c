package com.bytedance.ttgame.module.godzilla.impl;

import android.app.Application;
import android.util.Log;

import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;

import gsdk.impl.main.ConfigFetcherHelper;
import gsdk.impl.main.CrashCatcher;
import gsdk.impl.main.CrashPluginGroup;
import gsdk.library.wrapper_apm.CrashListener;

/**
 * Crash guard: once started, an uncaught exception on a background thread that comes from a
 * known system fault (a dead system server, a finalizer timeout) is logged and swallowed; so are
 * the crashes the crash plugins know and those the crash settings' portraits describe. Every other
 * exception goes to the crash listeners and still reaches the previous handler.
 */
public class GodzillaService implements IGodzillaService {
    private static final String TAG = "gsdk_godzilla";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private Application application;
    private boolean started;

    public void init(Application application) {
        this.application = application;
    }

    @Override
    public synchronized void start() {
        if (started || application == null) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (thread != application.getMainLooper().getThread() && isKnownSystemFault(throwable)) {
                Log.w(TAG, "swallowed on " + thread.getName(), throwable);
                return;
            }
            CrashListener.onJavaCrash(thread, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        // the crash plugins, and the known crashes (portraits) of the godzilla crash settings
        CrashPluginGroup plugins = new CrashPluginGroup();
        plugins.attach(application);
        plugins.start();
        ConfigFetcherHelper.INSTANCE.fetchGodzillaSettings();
        CrashCatcher.addListener(application, new ConfigFetcherHelper.GodzillaCrashListener());
    }

    static boolean isKnownSystemFault(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            String name = t.getClass().getName();
            if (name.equals("android.os.DeadSystemException") || name.equals("android.os.DeadObjectException")
                    || (t instanceof java.util.concurrent.TimeoutException
                    && String.valueOf(t.getMessage()).contains("finalize"))) {
                return true;
            }
        }
        return false;
    }
}
