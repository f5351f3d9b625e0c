/*
 * Sends every static check and report call through PatchProxy.proxy first, with that method's own
 * hash string. A non-null result means a hot-fix patch has taken over the call, and its value is
 * returned (or dropped, for void methods). Otherwise the call goes to one shared EnsureImpl built
 * when the class loads. The only exception is reportEvent, which hands off to EventReporter2
 * instead. Arguments are packed into an Object array for the patch, with each boolean sent as a
 * Byte of 1 or 0.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.Map;

/**
 * Static entry points for ensure checks and reports; each call can be redirected by a hot-fix patch.
 */
public class Ensure {
    /**
     * The same static hook is passed to every PatchProxy.proxy call below, and the hash string is
     * what tells the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ENSURE_NOT_NULL = "EnsureNotNull";
    public static final String ENSURE_NOT_EMPTY = "EnsureNotEmpty";
    public static final String ENSURE_NOT_REACH_HERE = "EnsureNotReachHere";
    public static final String ENSURE_FALSE = "EnsureFalse";
    public static final String ENSURE_TRUE = "EnsureTrue";
    /**
     * This one instance is created at class initialization and shared by every default-path call,
     * so any state it keeps is common to all callers.
     */
    private static final EnsureImpl impl = new EnsureImpl();

    /**
     * Returns the same instance the static methods use, so calls made on it directly skip the
     * patch hook.
     */
    public static EnsureImpl getImpl() {
        return impl;
    }

    public static boolean ensureTrue(boolean condition) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the Object array, so a patch sees that
        // byte and not a Boolean. The null receiver and the true flag describe a static call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(condition ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "1f3b14c2909cb2adeefede901bcd90b0");
        // The patch's result is cast to Boolean and unboxed, so a patch must put a non-null
        // Boolean there or this line throws.
        if (result != null) {
            return (Boolean) result.result;
        }
        return impl.ensureTrue(condition);
    }

    public static boolean ensureTrue(boolean condition, String errMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(condition ? (byte) 1 : (byte) 0), errMsg},
                null, changeQuickRedirect, true, "fa3a476bdacf06493598d0daf020bf6e");
        if (result != null) {
            return (Boolean) result.result;
        }
        return impl.ensureTrue(condition, errMsg);
    }

    /**
     * The message and extraInfo go unchanged both to the patch and to EnsureImpl.
     */
    public static boolean ensureTrue(boolean condition, String errMsg, Map<String, String> extraInfo) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Byte(condition ? (byte) 1 : (byte) 0), errMsg, extraInfo}, null,
                changeQuickRedirect, true, "273bac78467c569a469df10f08e16a3b");
        if (result != null) {
            return (Boolean) result.result;
        }
        return impl.ensureTrue(condition, errMsg, extraInfo);
    }

    /**
     * This follows the same pattern as ensureTrue. What the boolean result means on either value
     * is decided inside EnsureImpl.
     */
    public static boolean ensureFalse(boolean condition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(condition ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "aee7abfc4bd061a8ceb4de334eb69b49");
        if (result != null) {
            return (Boolean) result.result;
        }
        return impl.ensureFalse(condition);
    }

    public static boolean ensureFalse(boolean condition, String errMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(condition ? (byte) 1 : (byte) 0), errMsg},
                null, changeQuickRedirect, true, "a820df2278c596148732a74ea1a34ce1");
        if (result != null) {
            return (Boolean) result.result;
        }
        return impl.ensureFalse(condition, errMsg);
    }

    public static boolean ensureFalse(boolean condition, String errMsg, Map<String, String> extraInfo) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Byte(condition ? (byte) 1 : (byte) 0), errMsg, extraInfo}, null,
                changeQuickRedirect, true, "3a72000ceefeb554c57fecf46c4253dd");
        if (result != null) {
            return (Boolean) result.result;
        }
        return impl.ensureFalse(condition, errMsg, extraInfo);
    }

    public static void ensureNotReachHere() {
        // Void methods only check whether the proxy result is null; any non-null result skips
        // EnsureImpl and its value is thrown away.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "5d7d4285994c657bdef9a3b1416794a3") != null) {
            return;
        }
        impl.ensureNotReachHere();
    }

    public static void logMessage(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true,
                "65a7a1c4da4527500dc0caa0f338f0e1") != null) {
            return;
        }
        impl.logMessage(message);
    }

    public static void logMessage(final String message, final Map<String, String> extraInfo) {
        if (PatchProxy.proxy(new Object[]{message, extraInfo}, null, changeQuickRedirect, true,
                "fc2e4c6993a0e9e0af59968fbd5cf820") != null) {
            return;
        }
        impl.logMessage(message, extraInfo);
    }

    public static void reportThrowable(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true,
                "820a9aa18b7ac886d10c1d0e64e3cca8") != null) {
            return;
        }
        impl.reportThrowable(throwable);
    }

    /**
     * Unlike the other methods, this one bypasses EnsureImpl and goes to EventReporter2.
     */
    public static void reportEvent(final String eventType, final String thread, final String scene, final String state, final Map<String, String> extra) {
        if (PatchProxy.proxy(new Object[]{eventType, thread, scene, state, extra}, null, changeQuickRedirect, true,
                "cce6c8f437211a3668962396e6e586a6") != null) {
            return;
        }
        // Null goes in as the first argument, followed by the caller's five values in their
        // original order.
        EventReporter2.reportEvent(null, eventType, thread, scene, state, extra);
    }

    public static void reportThrowable(Throwable throwable, String errMsg) {
        if (PatchProxy.proxy(new Object[]{throwable, errMsg}, null, changeQuickRedirect, true,
                "d47a4dd33ddfbc5cefd5f4663b2591da") != null) {
            return;
        }
        impl.reportThrowable(throwable, errMsg);
    }

    public static void reportThrowable(Throwable throwable, String errMsg, Map<String, String> extraInfo) {
        if (PatchProxy.proxy(new Object[]{throwable, errMsg, extraInfo}, null, changeQuickRedirect, true,
                "577c9e57620bbaf7fcc0019c97757893") != null) {
            return;
        }
        impl.reportThrowable(throwable, errMsg, extraInfo);
    }

    /**
     * The raw Collection type accepts any element type; how a null or empty collection is treated
     * is up to EnsureImpl or the patch.
     */
    public static boolean ensureNotEmpty(Collection data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true,
                "c45c962c753037871f8288a6c5a204b2");
        if (result != null) {
            return (Boolean) result.result;
        }
        return impl.ensureNotEmpty(data);
    }

    public static boolean ensureNotNull(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true,
                "b8295413504f362acade02596fcc0536");
        if (result != null) {
            return (Boolean) result.result;
        }
        return impl.ensureNotNull(object);
    }

    public static boolean ensureNotNull(Object data, String errMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, errMsg}, null, changeQuickRedirect, true,
                "de51ace5b16cefb3c8d2f875a05f1490");
        if (result != null) {
            return (Boolean) result.result;
        }
        return impl.ensureNotNull(data, errMsg);
    }

    /**
     * The patch receives the arguments in the caller's order of message, throwable and tag.
     */
    public static void reportThrowable(String message, Throwable throwable, String tag) {
        if (PatchProxy.proxy(new Object[]{message, throwable, tag}, null, changeQuickRedirect, true,
                "ec1d58124a8121b62acfaf92d79f4461") != null) {
            return;
        }
        // The order changes here to throwable, tag, message. Tag goes in the second slot, and the
        // String in the third slot selects an EnsureImpl overload taking two Strings, not the Map
        // one used at the three-argument reportThrowable above.
        impl.reportThrowable(throwable, tag, message);
    }

}
