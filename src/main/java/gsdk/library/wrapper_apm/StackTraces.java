/*
 * Turns a throwable into text shaped like printStackTrace output, but cuts long frame lists to a
 * head, a "skip N lines" marker and a tail. getStackTraceString owns a StringWriter and passes its
 * PrintWriter to printTrace. printTrace prints the top throwable, then calls printCause for each
 * suppressed throwable and for the cause. printCause recurses the same way, halving the frame
 * budget at each level. A single identity-based set is shared across the whole walk, so a
 * throwable met again prints only as a circular-reference marker.
 */
package gsdk.library.wrapper_apm;

import android.os.Build;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class StackTraces {
    /**
     * Passed to every PatchProxy.proxy call here; since the methods are static, they pass null as
     * the target.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String SUPPRESSED_PREFIX = "Suppressed: ";
    private static final String CAUSED_BY_PREFIX = "Caused by: ";
    private static final int MAX_HEAD_FRAMES = 256;
    private static final int TAIL_FRAMES = 128;

    private StackTraces() {
    }

    @NonNull
    public static String getStackTraceString(@NonNull Throwable throwable) {
        PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{throwable}, null, patchRedirect, true, "e3c46b544ef9f3813d157d65c4d77c07");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);

        String fallback;
        // Any Throwable raised while printing is swallowed and an empty string returned; the
        // writer is closed in finally in both cases, after the text has been read on success.
        try {
            printTrace(throwable, printWriter);
            return stringWriter.toString();
        } catch (Throwable ignored) {
            fallback = "";
        } finally {
            printWriter.close();
        }

        return fallback;
    }

    private static void printTrace(Throwable throwable, PrintWriter printWriter) {
        Object[] objects = new Object[]{throwable, printWriter};
        PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(objects, null, patchRedirect, true, "8861a1c8f1c6ede8ac8e5064290c38f2");
        if (proxyResult != null) {
            return;
        } else {
            if (throwable != null && printWriter != null) {
                // Compares by reference, so distinct throwables that are equal still print
                // separately. A throwable reached again through causes or suppressions is still
                // detected.
                Set<Throwable> printedSet = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
                printedSet.add(throwable);
                printWriter.println(throwable);
                StackTraceElement[] trace = throwable.getStackTrace();
                // Truncation starts only above 384 frames, the 256-frame head plus the 128-frame
                // tail.
                boolean isLargerThanMaxDepth = trace.length > 256 + 128;
                int depth = 0;
                StackTraceElement[] frames = trace;
                int frameCount = trace.length;

                for (int index = 0; index < frameCount; ++index) {
                    StackTraceElement traceElement = frames[index];
                    // The check runs before printing, so 257 head frames (indices 0 to 256) are
                    // printed. For example, 500 frames give 257 lines, "skip 115 lines" (500 - 257
                    // - 128), then 128 tail lines, 500 in all.
                    if (isLargerThanMaxDepth && depth > 256) {
                        printWriter.println("\t... skip " + (trace.length - depth - 128) + " lines");
                        break;
                    }

                    printWriter.println("\tat " + traceElement);
                    ++depth;
                }

                if (isLargerThanMaxDepth) {
                    // Prints the last 128 frames, the run right after the skipped ones.
                    for (int i = trace.length - 128; i < trace.length; ++i) {
                        printWriter.println("\tat " + trace[i]);
                    }
                }

                // getSuppressed exists only from API 19, so older devices leave suppressed
                // throwables out.
                if (Build.VERSION.SDK_INT >= 19) {
                    Throwable[] suppressedExceptions = throwable.getSuppressed();
                    Throwable[] suppressedList = suppressedExceptions;
                    int suppressedCount = suppressedExceptions.length;
                    for (int suppressedIndex = 0; suppressedIndex < suppressedCount; ++suppressedIndex) {
                        Throwable e = suppressedList[suppressedIndex];
                        // Each suppressed throwable is indented one tab and starts with a
                        // 128-frame budget, the same as the cause.
                        printCause(e, printWriter, trace, "Suppressed: ", "\t", printedSet, 128);
                    }
                }

                // The cause comes after the suppressed throwables and is not indented.
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    printCause(cause, printWriter, trace, "Caused by: ", "", printedSet, 128);
                }
            }

        }
    }

    private static void printCause(Throwable throwable, PrintWriter printWriter, StackTraceElement[] trace, String prefix, String whiteSpace, Set<Throwable> printedSet, int maxDepth) {
        Object[] objects = new Object[]{throwable, printWriter, trace, prefix, whiteSpace, printedSet, new Integer(maxDepth)};
        PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(objects, null, patchRedirect, true, "de8880f81507bc58d1071c6b9569df2b");
        if (proxyResult != null) {
            return;
        } else {
            // Each throwable prints at most once per walk; this guard is what stops recursion on
            // cyclic cause or suppression chains.
            if (!printedSet.contains(throwable)) {
                printedSet.add(throwable);
                StackTraceElement[] currentTrace = throwable.getStackTrace();
                // head (maxDepth) plus tail (maxDepth / 2) must fit before frames are skipped
                boolean isLargerThanMaxDepth = currentTrace.length > maxDepth + maxDepth / 2;
                printWriter.println(whiteSpace + prefix + throwable);
                int depth = 0;
                StackTraceElement[] frames = currentTrace;
                int frameCount = currentTrace.length;

                for (int index = 0; index < frameCount; ++index) {
                    StackTraceElement traceElement = frames[index];
                    // With maxDepth 128, 129 head frames print. For example, 300 frames print
                    // indices 0 to 128, then "skip 107 lines" (300 - 129 - 64), then the last 64.
                    if (isLargerThanMaxDepth && depth > maxDepth) {
                        printWriter.println("\t... skip " + (currentTrace.length - depth - maxDepth / 2) + " lines");
                        break;
                    }

                    printWriter.println("\tat " + traceElement);
                    ++depth;
                }

                if (isLargerThanMaxDepth) {
                    for (int i = currentTrace.length - maxDepth / 2; i < currentTrace.length; ++i) {
                        printWriter.println("\tat " + currentTrace[i]);
                    }
                }

                if (Build.VERSION.SDK_INT >= 19) {
                    Throwable[] suppressedExceptions = throwable.getSuppressed();
                    Throwable[] suppressedList = suppressedExceptions;
                    int suppressedCount = suppressedExceptions.length;

                    for (int suppressedIndex = 0; suppressedIndex < suppressedCount; ++suppressedIndex) {
                        Throwable e = suppressedList[suppressedIndex];
                        // Child budgets halve with a floor of 10: from 128 they go to 64, 32, 16,
                        // then 10 at every deeper level, since 16 / 2 = 8 is raised to 10.
                        printCause(e, printWriter, currentTrace, "Suppressed: ", whiteSpace + "\t", printedSet, maxDepth / 2 > 10 ? maxDepth / 2 : 10);
                    }
                }

                Throwable cause = throwable.getCause();
                if (cause != null) {
                    printCause(cause, printWriter, currentTrace, "Caused by: ", whiteSpace, printedSet, maxDepth / 2 > 10 ? maxDepth / 2 : 10);
                }

            } else {
                // A repeat prints only this marker, always with a single tab whatever its nesting.
                printWriter.println("\t[CIRCULAR REFERENCE:" + throwable + "]");
            }
        }
    }

    /**
     * Walks the cause chain looking for a StackOverflowError or any subclass, and returns false on
     * reaching null.
     */
    private static boolean isStackOverflow(Throwable throwable) {
        Object[] objects = new Object[]{throwable};
        PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(objects, null, patchRedirect, true, "a3a54e5d41b547cbebf4ac961ae5150b");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else {
            int depth = 0;

            do {
                if (throwable == null) {
                    return false;
                }

                if (throwable instanceof StackOverflowError) {
                    return true;
                }

                // Caps the walk at 22 throwables (depth 0 through 21), which also ends cyclic
                // cause chains with false.
                if (depth > 20) {
                    return false;
                }

                throwable = throwable.getCause();
                ++depth;
            } while(true);
        }
    }

    /** One frame a line, as a throwable's trace prints them. */
    @NonNull
    public static String elementsToString(StackTraceElement[] elements) {
        StringBuilder builder = new StringBuilder();
        // A null array yields an empty string rather than an exception.
        if (elements != null) {
            for (StackTraceElement element : elements) {
                builder.append("\tat ").append(element).append('\n');
            }
        }
        return builder.toString();
    }
}
