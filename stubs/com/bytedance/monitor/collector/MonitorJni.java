// Stand-in for the monitor collector's native bridge (com.bytedance.monitor.collector.MonitorJni,
// backed by a native library that reads the system's atrace buffer): keeps the collector's own
// state changes as trace lines, in a buffer of the size it was enabled with, and dumps those.
package com.bytedance.monitor.collector;

import java.util.ArrayDeque;
import java.util.Deque;

public final class MonitorJni {
    private static final Deque<long[]> times = new ArrayDeque<>();
    private static final Deque<String> lines = new ArrayDeque<>();
    private static int bufferSize;

    private MonitorJni() {
    }

    private static synchronized void record(String line) {
        if (bufferSize <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        times.addLast(new long[]{now});
        lines.addLast(now + " " + line);
        while (lines.size() > bufferSize) {
            lines.removeFirst();
            times.removeFirst();
        }
    }

    public static synchronized void doEnableAtrace(int size, long flags) {
        bufferSize = size;
        record("atrace enabled flags=" + flags);
    }

    public static synchronized void doDisableAtrace() {
        record("atrace disabled");
        bufferSize = 0;
    }

    public static void doEnableLock() {
        record("lock trace enabled");
    }

    public static synchronized String doDumpAtrace() {
        return String.join("\n", lines);
    }

    public static synchronized String doDumpAtraceRange(long start, long end) {
        StringBuilder out = new StringBuilder();
        java.util.Iterator<long[]> t = times.iterator();
        for (String line : lines) {
            long time = t.next()[0];
            if (time >= start && time <= end) {
                out.append(out.length() > 0 ? "\n" : "").append(line);
            }
        }
        return out.toString();
    }
}
