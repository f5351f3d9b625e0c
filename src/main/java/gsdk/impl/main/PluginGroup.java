package gsdk.impl.main;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A plugin made of plugins: each lifecycle step runs on every member in order. A member that throws
 * is logged and skipped, so one failing workaround does not stop the others.
 */
public abstract class PluginGroup extends BasePlugin {
    private final List<BasePlugin> plugins = new ArrayList<>();

    protected abstract List<BasePlugin> createPlugins();

    public List<BasePlugin> getPlugins() {
        return plugins;
    }

    @Override
    public void attach(Application application) {
        super.attach(application);
        plugins.clear();
        plugins.addAll(createPlugins());
        for (BasePlugin plugin : plugins) {
            try {
                plugin.attach(application);
            } catch (Throwable t) {
                Log.e(getName(), plugin.getName() + " attach failed", t);
            }
        }
    }

    @Override
    public void start() {
        super.start();
        for (BasePlugin plugin : plugins) {
            try {
                plugin.start();
            } catch (Throwable t) {
                Log.e(getName(), plugin.getName() + " start failed", t);
            }
        }
    }

    @Override
    public void stop() {
        for (BasePlugin plugin : plugins) {
            try {
                plugin.stop();
            } catch (Throwable t) {
                Log.e(getName(), plugin.getName() + " stop failed", t);
            }
        }
        super.stop();
    }

    @Override
    public void release() {
        for (BasePlugin plugin : plugins) {
            try {
                plugin.release();
            } catch (Throwable t) {
                Log.e(getName(), plugin.getName() + " release failed", t);
            }
        }
        plugins.clear();
        super.release();
    }
}
