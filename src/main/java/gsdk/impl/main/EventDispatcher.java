/*
 * Forwards timed, tagged events to at most one listener held in a static field. A single
 * setListener call routes every later dispatchEvent from any caller, and passing null clears it.
 * While no listener is set, events are dropped.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

public class EventDispatcher {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void dispatchEvent(
            String name,
            long start_v3,
            long duration,
            long ordinal,
            Set<String> tags) {
        if (PatchProxy.proxy(new Object[]{name, new Long(start_v3), new Long(duration), new Long(ordinal), tags}, null,
                changeQuickRedirect, true, "9888551ac9b002d2f10fda150cc509c4") != null) {
            return;
        }

        // Read once into a local so the null check and the call see the same listener even if
        // setListener runs in between.
        Listener current = listener;
        if (current != null) {
            current.onEvent(name, start_v3, duration, ordinal, tags);
        }
    }

    public static interface Listener {
        public void onEvent(
                String name,
                long start_v3,
                long duration,
                long ordinal,
                Set<String> tags);
    }
}
