// Stand-in for the sysoptimizer library (com.bytedance.sysoptimizer): its system-crash workaround
// patches framework internals on real devices; here fix() only records that it was asked for.
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class EnterTransitionCrashOptimizer {
    private static volatile boolean fixed;

    private EnterTransitionCrashOptimizer() {
    }

    public static void fix(Context context) {
        fixed = context != null;
    }

    public static boolean isFixed() {
        return fixed;
    }
}
