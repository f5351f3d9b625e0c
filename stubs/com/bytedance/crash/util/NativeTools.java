// Stand-in for the crash SDK's native tools (com.bytedance.crash.util.NativeTools, a native library
// that dumps the process's maps and threads): the same dumps written from /proc and the JVM's threads.
package com.bytedance.crash.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class NativeTools {
    private static final NativeTools INSTANCE = new NativeTools();

    public static NativeTools b() {
        return INSTANCE;
    }

    /** Copies the process's memory maps to the file (appended when append). */
    public void a(String mapsPath, boolean append) {
        try {
            byte[] maps = Files.readAllBytes(Paths.get("/proc/self/maps"));
            Files.write(Paths.get(mapsPath), maps, append
                    ? new java.nio.file.OpenOption[]{java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND}
                    : new java.nio.file.OpenOption[0]);
        } catch (IOException ignored) {
            // no maps on this system: nothing dumped
        }
    }

    /** Each thread's id and name, and the routine (top frame) it runs. */
    public void b(String pthreadsPath, String routinePath) {
        try (PrintWriter threads = new PrintWriter(pthreadsPath, "UTF-8");
             PrintWriter routines = new PrintWriter(routinePath, "UTF-8")) {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                threads.println(e.getKey().getId() + " " + e.getKey().getName());
                StackTraceElement[] stack = e.getValue();
                routines.println(e.getKey().getId() + " " + (stack.length > 0 ? stack[stack.length - 1] : "?"));
            }
        } catch (IOException ignored) {
            // the folder is gone: nothing dumped
        }
    }

    /** Each thread's name and state, with its stack when withStacks. */
    public void b(String threadsPath, boolean withStacks) {
        try (PrintWriter out = new PrintWriter(threadsPath, "UTF-8")) {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                out.println(e.getKey().getName() + " " + e.getKey().getState());
                for (int i = 0; withStacks && i < e.getValue().length; i++) {
                    out.println("\tat " + e.getValue()[i]);
                }
            }
        } catch (IOException ignored) {
            // the folder is gone: nothing dumped
        }
    }

    /**
     * Sums the dumped maps.txt of the folder by mapping name (bytes) into map_size.txt; the number
     * of mappings read, 0 when there was no dump.
     */
    public int k(String dir) {
        try {
            List<String> lines = Files.readAllLines(Paths.get(dir, "maps.txt"), StandardCharsets.UTF_8);
            Map<String, Long> sizes = new TreeMap<>();
            int count = 0;
            for (String line : lines) {
                String[] parts = line.trim().split("\\s+", 6);
                String[] range = parts[0].split("-");
                if (range.length != 2) {
                    continue;
                }
                long size = Long.parseUnsignedLong(range[1], 16) - Long.parseUnsignedLong(range[0], 16);
                String name = parts.length == 6 ? parts[5] : "[anon]";
                sizes.merge(name, size, Long::sum);
                count++;
            }
            Properties properties = new Properties();
            for (Map.Entry<String, Long> e : sizes.entrySet()) {
                properties.setProperty(e.getKey(), String.valueOf(e.getValue()));
            }
            try (java.io.OutputStream out = Files.newOutputStream(new File(dir, "map_size.txt").toPath())) {
                properties.store(out, null);
            }
            return count;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
