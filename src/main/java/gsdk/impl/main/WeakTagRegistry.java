/*
 * Maps objects to string tags without keeping the objects alive. Keys are held weakly, so an entry
 * disappears once its object is garbage-collected. All access to the shared map goes through the
 * class lock, since WeakHashMap itself is not thread-safe.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WeakTagRegistry {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final WeakHashMap<Object, String> tags = new WeakHashMap();

    private WeakTagRegistry() {}

    public static Set<String> getTags() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7cbe678366269e3f69b0d8df5c4fac57");
        if (patchResult != null) {
            return (Set) patchResult.result;
        }
        synchronized(WeakTagRegistry.class) {
            // Builds a fresh snapshot, so later registrations don't change what the caller holds.
            // Equal tags from different objects collapse into one element.
            Set<String> result = new HashSet<>();
            for (Map.Entry<Object, String> el : tags.entrySet()) {
                result.add(el.getValue());
            }
            return result;
        }
    }

    public static void register(Object o, String tag) {
        if (PatchProxy.proxy(new Object[]{o, tag}, null, changeQuickRedirect, true, "435627b0035c1bff15ba2741fea5bd71") != null) {
            return;
        }
        // Null objects are ignored. Registering a key equal to an existing one replaces its tag.
        if (o != null) {
            synchronized(WeakTagRegistry.class) {
                tags.put(o, tag);
            }
        }
    }

    private static void unsupported(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, "4cea7d6ab2c35465c897bf26fe75e151") != null) {
            return;
        }
        assert(false);
    }
}
