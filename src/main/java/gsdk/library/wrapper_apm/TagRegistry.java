/*
 * No-op tag registry: bindStore always returns true, getTag returns null, isEnabled returns true
 * for any tag, and getTagStore hands out a store that keeps nothing.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Deprecated
public class TagRegistry {

    public static ChangeQuickRedirect patchRedirect;

    public static boolean bindStore(String name, TagStore tagStore) {
        return true;
    }

    public static String getTag(String name) {
        return null;
    }

    public static boolean isEnabled(String tag)
    {
        return true;
    }

    /**
     * Unless PatchProxy supplies a result, each call builds a new anonymous store. Its add methods
     * discard tags, and getTags returns null rather than an empty list, so callers must check for
     * null.
     */
    public static TagStore getTagStore(String name) {
        Object[] args = {name};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "83c00822afb5b4123c71131711112643");
        if (proxy != null) {
            return (TagStore) proxy.result;
        }
        return new TagStore() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public List<String> getTags() {
                return null;
            }

            @Override
            public void addTag(String tag) {
            }

            @Override
            public void addTagWithFlag(String tag, boolean flag) {
            }
        };
    }
}
