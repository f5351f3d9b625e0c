/*
 * Static checks that throw on failure and otherwise return normally; a non-null PatchProxy result
 * short-circuits each check.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Preconditions {
    public static ChangeQuickRedirect patchRedirect;

    public static <T> T checkNotNull(T obj, String errorMessageTemplate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, errorMessageTemplate}, null, patchRedirect, true, "35c0a82742f93b423b8894a3eeb7b0c6");
        if (result != null) {
            return (T) result.result;
        }
        if (obj == null) {
            // The template is used as a name, not formatted; e.g. "context" gives the message
            // "context must not be null".
            throw new NullPointerException(errorMessageTemplate + " must not be null");
        }
        return obj;
    }

    public static void checkArgument(boolean expression, String errorMessageTemplate) {
        if (PatchProxy.proxy(new Object[]{new Byte(expression ? (byte) 1 : (byte) 0), errorMessageTemplate}, null, patchRedirect, true, "13fb6554b9d061930556ac36591c8bbe") != null) {
            return;
        }
        if (!expression) {
            // Throws IllegalStateException with the template text unchanged as the message.
            throw new IllegalStateException(errorMessageTemplate);
        }
    }

    /**
     * The constructor always throws, so even a reflective call cannot create an instance.
     */
    private Preconditions() {
        throw new AssertionError();
    }
}
