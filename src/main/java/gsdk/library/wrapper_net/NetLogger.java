package gsdk.library.wrapper_net;

import android.util.Log;

/** The network kernel's log, on when the app's depend says so. */
public final class NetLogger {
    private static final NetLogger INSTANCE = new NetLogger();
    private volatile BaseCronetDepend adapter;

    public static NetLogger getInstance() {
        return INSTANCE;
    }

    public void setAdapter(BaseCronetDepend depend) {
        adapter = depend;
    }

    public boolean loggerDebug() {
        BaseCronetDepend a = adapter;
        return a != null && a.loggerDebug();
    }

    public void loggerD(String tag, String msg) {
        if (loggerDebug()) {
            Log.d(tag, msg);
        }
    }

    /** Hands a monitor event of the kernel to the app. */
    public void monitor(String json, String logType) {
        BaseCronetDepend a = adapter;
        if (a != null) {
            a.sendAppMonitorEvent(json, logType);
        }
    }
}
