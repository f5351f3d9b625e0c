package gsdk.impl.main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide handlers of content-provider start failures. Once started they see every crash
 * through the SDK's crash handler, in the order they were added; the first that deals with a crash
 * ends it.
 */
public final class PluginManager {
    private static final List<PluginDescriptor> plugins = new CopyOnWriteArrayList<>();
    private static final CrashFilter filter = (thread, throwable) -> {
        for (PluginDescriptor plugin : plugins) {
            if (plugin.handle(thread, throwable)) {
                return true;
            }
        }
        return false;
    };
    private static volatile boolean started;

    private PluginManager() {
    }

    public static void addPlugin(PluginDescriptor plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    public static synchronized void start() {
        if (!started) {
            started = true;
            CrashPlugin.getCrashHandler().install();
            CrashPlugin.getCrashHandler().addInterceptor(filter);
        }
    }
}
