/*
 * Plugin that stores the Application from attach as a Context and passes it to
 * LayoutInflaterAsyncCrashOptimizer.fix in start. The two calls must come in that order, because
 * start relies on the stored field. Each method returns early when PatchProxy yields a result.
 */
package gsdk.impl.main;

import android.app.Application;
import android.content.Context;

import com.bytedance.sysoptimizer.LayoutInflaterAsyncCrashOptimizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LayoutInflaterAsyncCrashPlugin extends BasePlugin {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;

    @Override
    public String getName() {
        return "LayoutInflaterAsyncCrashPlugin";
    }

    @Override
    public void attach(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, patchRedirect, false, "351f2a8a11e8102b7bc2e8f6d5d0d2de") != null) {
            return;
        }
        super.attach(application);
        // Until this runs, the field is null, and start would hand null to the optimizer.
        this.context = application;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e66cd52d8db70ff56022d57b0e5dec48") != null) {
            return;
        }
        super.start();
        LayoutInflaterAsyncCrashOptimizer.fix(this.context);
    }
}
