/*
 * Plugin that keeps the Application given to attach and, when start runs, passes it to
 * BadParcelableCrashOptimizer.fix. attach must run before start, or start passes a null context.
 * Each method first offers the call to PatchProxy and returns at once when that yields a result.
 */
package gsdk.impl.main;

import android.app.Application;
import android.content.Context;

import com.bytedance.sysoptimizer.BadParcelableCrashOptimizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BadParcelableCrashPlugin extends BasePlugin {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;

    @Override
    public String getName() {
        return "BadParcelableExceptionPlugin";
    }

    @Override
    public void attach(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, patchRedirect, false, "1152e9fcf2a156bd51b6f3b13a2d4cc9") != null) {
            return;
        }
        super.attach(application);
        // Stored only so that start, which takes no arguments, can reach the application later.
        this.context = application;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d2fb9c7ab404a3472f63a64b65493ff7") != null) {
            return;
        }
        super.start();
        BadParcelableCrashOptimizer.fix(this.context);
    }
}
