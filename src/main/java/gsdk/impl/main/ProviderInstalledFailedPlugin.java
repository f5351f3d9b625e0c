/*
 * Plugin that adds two provider handlers to PluginManager on attach, then starts PluginManager and
 * logs on start. Each lifecycle method first asks PatchProxy whether a patch takes over the call,
 * and returns early if one does; otherwise it defers to BasePlugin. registerPlugin adds more
 * descriptors to the same PluginManager.
 */
package gsdk.impl.main;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProviderInstalledFailedPlugin extends BasePlugin {
   public static ChangeQuickRedirect changeQuickRedirect;

    public ProviderInstalledFailedPlugin() {
    }

    @Override
    public void attach(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, "a59d90ec488f97577340b7c7431079be") != null) {
            return;
        }
        super.attach(application);
        // The handlers are added during attach, so they are already in PluginManager when start
        // later calls PluginManager.start.
        PluginManager.addPlugin(new ProviderFailureHandler());
        PluginManager.addPlugin(new ProviderRetryHandler());
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "92fc83cefa3c8934cbd60c18cc75beaa") != null) {
            return;
        }
        super.start();
        PluginManager.start();
        // Logs the start at error level, tagged with the fixed name from getName.
        Logger3.logError(this.getName(), "start");
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f87bc6385065b6a07b8b70269f3bc256") != null) {
            return;
        }
        super.stop();
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "180099685a7a0f653159ae244e98aa2e") != null) {
            return;
        }
        super.release();
    }

    /**
     * Unlike attach, this adds no handlers of its own; it passes the caller's descriptor straight
     * to PluginManager.
     */
    public void registerPlugin(PluginDescriptor plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, "d35979f1c731421b58ee0ae930354dc5") != null) {
            return;
        }
        PluginManager.addPlugin(plugin);
    }

    @Override
    public String getName() {
        return "ProviderInstalledFailedPlugin";
    }
}
