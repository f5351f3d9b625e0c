/*
 * Plugin that holds the Application itself, not a Context, and hands it to
 * HWReceiverCrashOptimizer.fix when start runs. attach must precede start to fill the field. Each
 * method returns early when PatchProxy yields a result for the call.
 */
package gsdk.impl.main;

import android.app.Application;

import com.bytedance.sysoptimizer.HWReceiverCrashOptimizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HWReceiverCrashPlugin extends BasePlugin {
    public static ChangeQuickRedirect patchRedirect;
    private Application application;

    @Override
    public String getName() {
        return "HWReceiverCrashPlugin";
    }

    @Override
    public void attach(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, patchRedirect, false, "fea7b6e9d5afa356283ade54dca506e1") != null) {
            return;
        }
        super.attach(application);
        // Read only by start; if start runs first, it passes null.
        this.application = application;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ae5418b0b74633d01ac1c2207c644f6a") != null) {
            return;
        }
        super.start();
        HWReceiverCrashOptimizer.fix(this.application);
    }
}
