/*
 * Keeps a single static Sink and passes each reported string to its write method; reports are
 * dropped while no sink is set.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApmHub {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Sink sink;

    public static void report(String str) {
        if (PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, "0626ca16c1458818c9320d0dfd51f205") != null) {
            return;
        }
        // Copying the field to a local means a setSink(null) between the check and the call cannot
        // cause a NullPointerException.
        Sink current = sink;
        if (current != null) {
            current.write(str);
        }
    }

    public static void setSink(Sink sink2) {
        sink = sink2;
    }

    public static abstract class Sink {
        public static ChangeQuickRedirect changeQuickRedirect;

        protected abstract String getTag();

        protected abstract void write(String str);
    }
}
