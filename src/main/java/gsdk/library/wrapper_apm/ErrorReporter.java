/*
 * Static assertion, check and report helpers that turn failed conditions, messages and throwables
 * into JSON events sent to MonitorClient under "core_exception_monitor". Each assert, check and
 * report method first hands its arguments to PatchProxy.proxy with patchRedirect and returns when
 * the proxy result is non-null. It then forwards to the same-named ReporterDelegate method
 * whenever ReporterDelegate.getInstance() is non-null, and only otherwise runs a private fallback.
 * Fallbacks capture the current thread's stack trace and end in sendMessageEvent or
 * sendExceptionEvent, which read one frame at a fixed index for class, method and line. Only the
 * throwable paths pass through shouldReport.
 */
package gsdk.library.wrapper_apm;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class ErrorReporter {
    /**
     * Every method of the class passes this to PatchProxy.proxy, and a non-null proxy result takes
     * the place of that method's own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static boolean enabled;

    /**
     * Returns condition unchanged in the fallback path. A report is raised only when it is false,
     * either by ReporterDelegate or, when no delegate instance exists, by logIfFalse.
     */
    public static boolean assertTrue(boolean condition) {
        // Booleans go into the PatchProxy argument array boxed as Byte 1 or 0, so true becomes 1;
        // every method here packs its flags the same way.
        Object[] args = {Byte.valueOf(condition ? (byte) 1 : 0)};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "5d49c068e0c01504fb16f1eb8a6bb702");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (ReporterDelegate.getInstance() != null) {
            return ReporterDelegate.assertTrue(condition);
        }
        return logIfFalse(condition);
    }

    /**
     * The fallback reports when condition is true yet still returns condition itself, so there a
     * true result means a report was raised.
     */
    public static boolean assertFalse(boolean condition) {
        Object[] args = {Byte.valueOf(condition ? (byte) 1 : 0)};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "8bb5c39232cab773989d1cae40085fcc");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (ReporterDelegate.getInstance() != null) {
            return ReporterDelegate.assertFalse(condition);
        }
        return logIfTrue(condition);
    }

    public static boolean assertTrueWithMessage(boolean condition, String message) {
        Object[] args = {Byte.valueOf(condition ? (byte) 1 : 0), message};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "79dd5a18bacb7dd70f1d8db8caa03d63");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (ReporterDelegate.getInstance() != null) {
            return ReporterDelegate.assertTrueWithMessage(condition, message);
        }
        return logIfFalseWithMessage(condition, message);
    }

    /**
     * Without a delegate, the failure goes through logStackMessage with the extras map and
     * sampling off, unlike assertTrueWithMessage, whose fallback samples and sends no extras.
     */
    public static boolean assertTrueWithExtras(boolean condition, String message, Map<String, String> map) {
        Object[] args = {Byte.valueOf(condition ? (byte) 1 : 0), message, map};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "476e0ff4681c79d0e3de2a48c4c92d36");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (ReporterDelegate.getInstance() != null) {
            return ReporterDelegate.assertTrueWithExtras(condition, message, map);
        }
        return logIfFalseWithExtras(condition, message, map);
    }

    public static boolean assertFalseWithMessage(boolean condition, String message) {
        Object[] args = {Byte.valueOf(condition ? (byte) 1 : 0), message};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "282344f31905dee2c4dda67d1cb3352f");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (ReporterDelegate.getInstance() != null) {
            return ReporterDelegate.assertFalseWithMessage(condition, message);
        }
        return logIfTrueWithMessage(condition, message);
    }

    public static boolean assertFalseWithExtras(boolean condition, String message, Map<String, String> map) {
        Object[] args = {Byte.valueOf(condition ? (byte) 1 : 0), message, map};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "8f828a0bf84ca5760f378964d7184f03");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (ReporterDelegate.getInstance() != null) {
            return ReporterDelegate.assertFalseWithExtras(condition, message, map);
        }
        return logIfTrueWithExtras(condition, message, map);
    }

    /**
     * The fallback sends a message event with no text, whose stack field is the whole trace
     * captured at that point.
     */
    public static void reportStackTrace() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "5ca467adaff07374f1f22e49b1f8f6ae") == null) {
            if (ReporterDelegate.getInstance() != null) {
                ReporterDelegate.reportStackTrace();
            } else {
                logStackTrace();
            }
        }
    }

    public static void reportMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, patchRedirect, true, "7a01749a35e479fdaedacb3e9ec0729b") != null) {
            return;
        }
        if (ReporterDelegate.getInstance() != null) {
            ReporterDelegate.reportMessage(message);
        } else {
            logMessage(message);
        }
    }

    /**
     * The fallback drops the throwable when shouldReport rejects it, and sendExceptionEvent drops
     * a null throwable, so neither case reports anything.
     */
    public static void reportException(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, patchRedirect, true, "da9d71b8e8f6c98dcb42e92a534bedd1") == null) {
            if (ReporterDelegate.getInstance() != null) {
                ReporterDelegate.reportException(throwable);
            } else {
                logException(throwable);
            }
        }
    }

    public static void reportMessageWithExtras(String message, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{message, map}, null, patchRedirect, true, "f5d56a108e82cf5ff9f38890fccb6b60") != null) {
            return;
        }
        if (ReporterDelegate.getInstance() != null) {
            ReporterDelegate.reportMessageWithExtras(message, map);
        } else {
            logMessageWithExtras(message, map);
        }
    }

    /**
     * level becomes stack index level + 2 in logExceptionAt. Level 1 gives index 3, the frame the
     * other exception fallbacks read, and each extra level moves one frame further from the top.
     * Unlike reportException, this fallback marks the event is_core 0 and passes the caller's
     * sampling flag through.
     */
    public static void reportExceptionAt(int level, Throwable throwable, String message, boolean sampling) {
        Object[] args = {Integer.valueOf(level), throwable, message, Byte.valueOf(sampling ? (byte) 1 : 0)};
        if (PatchProxy.proxy(args, null, patchRedirect, true, "6387ea0d3fecb6cba8165c8d226fb09f") != null) {
            return;
        }
        if (ReporterDelegate.getInstance() != null) {
            ReporterDelegate.reportExceptionAt(level, throwable, message, sampling);
            return;
        }
        logExceptionAt(level, throwable, message, sampling);
    }

    public static void reportExceptionWithMessage(Throwable throwable, String message) {
        if (PatchProxy.proxy(new Object[]{throwable, message}, null, patchRedirect, true, "fe51b8485c6086e3c249c73739c3c11e") != null) {
            return;
        }
        if (ReporterDelegate.getInstance() != null) {
            ReporterDelegate.reportExceptionWithMessage(throwable, message);
        } else {
            logExceptionWithMessage(throwable, message);
        }
    }

    public static void reportExceptionWithExtras(Throwable throwable, String message, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{throwable, message, map}, null, patchRedirect, true, "1971adaf8fae84c8323c0ee819ebfe1d") != null) {
            return;
        }
        if (ReporterDelegate.getInstance() != null) {
            ReporterDelegate.reportExceptionWithExtras(throwable, message, map);
        } else {
            logExceptionWithExtras(throwable, message, map);
        }
    }

    /**
     * The fallback treats null and a zero-size collection alike: both return false and send a
     * message event, while any other collection returns true without reporting.
     */
    public static boolean checkNotEmpty(Collection collection) {
        Object[] args = {collection};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "0415230d6e2242f15ef52b00dcf05a4c");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (ReporterDelegate.getInstance() != null) {
            return ReporterDelegate.checkNotEmpty(collection);
        }
        return checkNotEmptyInternal(collection);
    }

    /**
     * The fallback returns whether o is non-null and sends a message event with no text only for
     * null.
     */
    public static boolean checkNotNull(Object o) {
        Object[] args = {o};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "f659a895e5c999a3e720301adc7985dc");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (ReporterDelegate.getInstance() != null) {
            return ReporterDelegate.checkNotNull(o);
        }
        return checkNotNullInternal(o);
    }

    public static boolean checkNotNullWithMessage(Object o, String message) {
        Object[] args = {o, message};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "bb268e402d18801b41707a6801b0e168");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (ReporterDelegate.getInstance() != null) {
            return ReporterDelegate.checkNotNullWithMessage(o, message);
        }
        return checkNotNullWithMessageInternal(o, message);
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * Index 3 is used by every fallback that is called straight from a public method and captures
     * the trace itself, so all of them read the same frame relative to that public method.
     */
    private static boolean logIfFalse(boolean condition) {
        Object[] args = {Byte.valueOf(condition ? (byte) 1 : 0)};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "96afd82da4a5f1b2054859ff4f721b91");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!condition) {
            sendMessageEvent(3, Thread.currentThread().getStackTrace(), null, true, null);
        }
        return condition;
    }

    private static boolean logIfTrue(boolean condition) {
        Object[] args = {Byte.valueOf(condition ? (byte) 1 : 0)};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "99a7bd37b3c314c5e2e1a04bb88e48c8");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (condition) {
            sendMessageEvent(3, Thread.currentThread().getStackTrace(), null, true, null);
        }
        return condition;
    }

    private static boolean logIfFalseWithMessage(boolean condition, String message) {
        Object[] args = {Byte.valueOf(condition ? (byte) 1 : 0), message};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "faa2872502eb929938ed96ff40d82a30");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!condition) {
            sendMessageEvent(3, Thread.currentThread().getStackTrace(), message, true, null);
        }
        return condition;
    }

    /**
     * The with-extras variants report through logStackMessage rather than calling sendMessageEvent
     * directly, so their events carry sampling off and a custom object.
     */
    private static boolean logIfFalseWithExtras(boolean condition, String message, Map<String, String> map) {
        Object[] args = {Byte.valueOf(condition ? (byte) 1 : 0), message, map};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "c84e2585698086e8e6ce133ee26d36a5");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!condition) {
            logStackMessage(message, map);
        }
        return condition;
    }

    private static boolean logIfTrueWithMessage(boolean condition, String message) {
        Object[] args = {Byte.valueOf(condition ? (byte) 1 : 0), message};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "0e2f8ad633657383e6c7808405b60922");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (condition) {
            sendMessageEvent(3, Thread.currentThread().getStackTrace(), message, true, null);
        }
        return condition;
    }

    private static boolean logIfTrueWithExtras(boolean condition, String message, Map<String, String> map) {
        Object[] args = {Byte.valueOf(condition ? (byte) 1 : 0), message, map};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "7a955a1245e8a8269494ba9cc2aacf03");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (condition) {
            logStackMessage(message, map);
        }
        return condition;
    }

    private static void logStackTrace() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "83c9d4a191cfa31a880fb6e2106bfd88") == null) {
            sendMessageEvent(3, Thread.currentThread().getStackTrace(), null, true, null);
        }
    }

    private static void logMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, patchRedirect, true, "59bffe0d9b0c6a98073af277c0e00a01") == null) {
            sendMessageEvent(3, Thread.currentThread().getStackTrace(), message, true, null);
        }
    }

    /**
     * Events from this path and from logExceptionWithMessage are marked is_core 1 and sampled; the
     * extras and level variants send is_core 0.
     */
    private static void logException(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, patchRedirect, true, "6cfa2cb0611a15926f47a35b500a842e") == null && shouldReport(throwable)) {
            sendExceptionEvent(3, Thread.currentThread().getStackTrace(), throwable, null, true, true, null);
        }
    }

    private static void logExceptionAt(int level, Throwable throwable, String message, boolean sampling) {
        Object[] args = {Integer.valueOf(level), throwable, message, Byte.valueOf(sampling ? (byte) 1 : 0)};
        if (PatchProxy.proxy(args, null, patchRedirect, true, "c03fb0c6aacbe3aa7337012871b33f20") == null && shouldReport(throwable)) {
            sendExceptionEvent(level + 2, Thread.currentThread().getStackTrace(), throwable, message, sampling, false, null);
        }
    }

    private static void logExceptionWithMessage(Throwable throwable, String message) {
        if (PatchProxy.proxy(new Object[]{throwable, message}, null, patchRedirect, true, "e4fdfc37a2a28038f835d7a5a11af832") == null && shouldReport(throwable)) {
            sendExceptionEvent(3, Thread.currentThread().getStackTrace(), throwable, message, true, true, null);
        }
    }

    private static void logExceptionWithExtras(Throwable throwable, String message, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{throwable, message, map}, null, patchRedirect, true, "d199f2b8b2d9f91e500c04cf217c4eef") == null && shouldReport(throwable)) {
            sendExceptionEvent(3, Thread.currentThread().getStackTrace(), throwable, message, true, false, map);
        }
    }

    /**
     * Without a delegate, every call sends one event through logStackMessage, with no condition to
     * test.
     */
    private static void logMessageWithExtras(String message, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{message, map}, null, patchRedirect, true, "8871892063fec31b987896225304f49f") != null) {
            return;
        }
        logStackMessage(message, map);
    }

    /**
     * Returns true unless MonitorClient's filter is enabled and ExceptionFilter.isIgnored returns
     * true for the throwable. With the filter off, every throwable, including null, passes here,
     * and only sendExceptionEvent drops null.
     */
    private static boolean shouldReport(Throwable throwable) {
        Object[] args = {throwable};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "d9407c0352eca273c380a0e6dc8cceab");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (MonitorClient.getInstance().isFilterEnabled()) {
            return !ExceptionFilter.isIgnored(throwable);
        }
        return true;
    }

    private static boolean checkNotNullInternal(Object obj) {
        Object[] args = {obj};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "31bb1565d936495eb6ec9ca3a500892e");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean notNull = obj != null;
        if (!notNull) {
            sendMessageEvent(3, Thread.currentThread().getStackTrace(), null, true, null);
        }
        return notNull;
    }

    private static boolean checkNotNullWithMessageInternal(Object obj, String message) {
        Object[] args = {obj, message};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "457de2922b5d131064e6a46ca6790467");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean notNull = obj != null;
        if (!notNull) {
            sendMessageEvent(3, Thread.currentThread().getStackTrace(), message, true, null);
        }
        return notNull;
    }

    /**
     * The trace is captured one call deeper than in the direct sendMessageEvent callers, so index
     * 4 reads the same frame they read at 3. Sampling is false for these events.
     */
    private static void logStackMessage(String message, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{message, map}, null, patchRedirect, true, "695902de91ad98c0a527d50a83e1cac3") == null) {
            sendMessageEvent(4, Thread.currentThread().getStackTrace(), message, false, map);
        }
    }

    private static boolean checkNotEmptyInternal(Collection collection) {
        Object[] args = {collection};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, patchRedirect, true, "4500f73d67ae9cc2f6d8bec5ebf7c958");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean notEmpty = (collection == null || collection.size() == 0) ? false : true;
        if (!notEmpty) {
            sendMessageEvent(3, Thread.currentThread().getStackTrace(), null, true, null);
        }
        return notEmpty;
    }

    /**
     * Builds an exception_type 0 event. The frame at index i of the captured trace supplies
     * class_ref, method and line_num, while stack comes from the throwable's own trace. isCore
     * becomes is_core 1 or 0, and sampling goes unchanged to MonitorClient.
     */
    private static void sendExceptionEvent(int i, StackTraceElement[] stackTrace, Throwable throwable, String message, boolean sampling, boolean isCore, Map<String, String> map) {
        Object[] args = {Integer.valueOf(i), stackTrace, throwable, message, Byte.valueOf(sampling ? (byte) 1 : 0), Byte.valueOf(isCore ? (byte) 1 : 0), map};
        if (PatchProxy.proxy(args, null, patchRedirect, true, "265aa575b46271633b2b16af9d80b3d6") == null && throwable != null) {
            try {
                // No length check here: an index past the end of stackTrace throws, the catch
                // below prints it, and no event is sent.
                StackTraceElement element = stackTrace[i];
                String className = element.getClassName();
                String methodName = element.getMethodName();
                int lineNumber = element.getLineNumber();
                // The captured trace contributes only the single frame above; the reported stack
                // is the throwable's.
                String stack = StackTraces.getStackTraceString(throwable);
                JSONObject json = new JSONObject();
                json.put("event_type", "exception");
                json.put("timestamp", System.currentTimeMillis());
                json.put("class_ref", className);
                json.put("method", methodName);
                json.put("line_num", lineNumber);
                json.put("stack", stack);
                json.put("exception_type", 0);
                if (isCore) {
                    json.put("is_core", 1);
                } else {
                    json.put("is_core", 0);
                }
                if (!TextUtils.isEmpty(message)) {
                    // message is stored cut to its first 1024 characters, so a 1500-character
                    // message keeps 1024 in the JSON. An empty or null message leaves the key out.
                    if (message.length() > 1024) {
                        json.put("message", message.substring(0, 1024));
                    } else {
                        json.put("message", message);
                    }
                }
                attachExtras(map, json);
                // The JSON text is reported together with the untruncated message and the sampling
                // flag.
                MonitorClient.getInstance().report("core_exception_monitor", json.toString(), message, sampling);
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * Builds an exception_type 1 event from a captured trace and an optional message. Unlike
     * sendExceptionEvent, it needs no throwable and always marks is_core 1.
     */
    private static void sendMessageEvent(int i, StackTraceElement[] stackTrace, String message, boolean sampling, Map<String, String> map) {
        Object[] args = {Integer.valueOf(i), stackTrace, message, Byte.valueOf(sampling ? (byte) 1 : 0), map};
        if (PatchProxy.proxy(args, null, patchRedirect, true, "99bf5f31778cfff16406449505882d5d") != null) {
            return;
        }
        try {
            // Requires at least one frame beyond index i, so i = 3 needs a trace of 5 or more
            // frames. A shorter or null trace, or a null frame, sends nothing.
            if (stackTrace != null && stackTrace.length > i + 1) {
                StackTraceElement element = stackTrace[i];
                if (element != null) {
                    String className = element.getClassName();
                    String methodName = element.getMethodName();
                    int lineNumber = element.getLineNumber();
                    // The stack field is the whole captured trace, including the frames above
                    // index i.
                    String stack = StackTraces.elementsToString(stackTrace);
                    JSONObject json = new JSONObject();
                    json.put("event_type", "exception");
                    json.put("timestamp", System.currentTimeMillis());
                    json.put("class_ref", className);
                    json.put("method", methodName);
                    json.put("line_num", lineNumber);
                    json.put("stack", stack);
                    json.put("exception_type", 1);
                    json.put("is_core", 1);
                    if (!TextUtils.isEmpty(message)) {
                        if (message.length() > 1024) {
                            json.put("message", message.substring(0, 1024));
                        } else {
                            json.put("message", message);
                        }
                    }
                    attachExtras(map, json);
                    MonitorClient.getInstance().report("core_exception_monitor", json.toString(), message, sampling);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Bypasses ReporterDelegate and the JSON path: a non-empty message goes straight to
     * MonitorClient.recordMessage, and null or empty text is dropped.
     */
    public static void recordMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, patchRedirect, true, "93472efbdc9ba2b19200c91d54560026") != null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            MonitorClient.recordMessage(message);
        }
    }

    /**
     * Copies every map entry into a nested "custom" object on json; a null map adds nothing.
     */
    private static void attachExtras(Map<String, String> map, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{map, json}, null, patchRedirect, true, "1ff798137b045d411396e814e72ec228") != null) {
            return;
        }
        try {
            JSONObject custom = new JSONObject();
            // Any exception while copying is swallowed. Because custom is attached only after the
            // loop, a failure mid-copy leaves json without a custom key, and the caller still
            // sends the event.
            if (map != null) {
                for (String key : map.keySet()) {
                    custom.put(key, map.get(key));
                }
                json.put("custom", custom);
            }
        } catch (Throwable ignored) {
        }
    }
}
