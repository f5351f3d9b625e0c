/*
 * Plugin that keeps the Application from attach as a Context and, in start, passes it to
 * EnterTransitionCrashOptimizer.fix. attach must come first, since start only reads the stored
 * field. Each method first offers the call to PatchProxy and returns early when that yields a
 * result.
 */
package gsdk.impl.main;

import android.app.Application;
import android.content.Context;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EnterTransitionCrashPlugin extends BasePlugin {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;

    @Override
    public String getName() {
        return "EnterTransitionCrashPlugin";
    }

    @Override
    public void attach(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, patchRedirect, false, "74f2e21d4eb4e81d6d001f49c33814c0") != null) {
            return;
        }
        super.attach(application);
        // Kept for start, which gets no arguments, and is null until attach has run.
        this.context = application;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8d06712130df18509aabad66792f91b8") != null) {
            return;
        }
        super.start();
        EnterTransitionCrashOptimizer.fix(this.context);
    }
}
