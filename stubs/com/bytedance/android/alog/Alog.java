// Stand-in for the native logger (Alog): each instance appends its log lines, with time, level
// and tag, to a "<name>_<yyyyMMdd>.alog.hot" file in its log directory, and lists the files that
// hold lines of a time span. The builder and the enums keep the library's short names.
package com.bytedance.android.alog;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Alog {
    private static final char[] LEVELS = {'V', 'D', 'I', 'W', 'E', 'F'};
    private static volatile Object initListener;

    /** Key algorithm. */
    public enum a { NONE, EC_SECP256K1 }

    /** Compression. */
    public enum c { NONE, ZSTD }

    /** Write mode. */
    public enum d { SAFE, FAST }

    /** File format. */
    public enum e { LEGACY, V2 }

    /** Encryption. */
    public enum f { NONE, TEA_16 }

    /** Line format. */
    public enum g { RAW, JSON }

    /** Takes the library-load hook the native logger would call; the Java logger needs none. */
    public static void a(Object listener) {
        initListener = listener;
    }

    private final String name;
    private final File logDir;
    private final StringBuilder buffer = new StringBuilder();
    private final int bufferSize;
    private volatile int level;
    private volatile boolean debug;
    private volatile int mode;
    private volatile boolean released;
    private long written;

    private Alog(b builder) {
        name = builder.name;
        logDir = new File(builder.logDir != null ? builder.logDir
                : new File(builder.context.getFilesDir(), "alog").getPath());
        logDir.mkdirs();
        bufferSize = builder.bufferSize;
        level = builder.level;
        debug = builder.debug;
    }

    /** Builds a logger. */
    public static class b {
        private final Context context;
        private String name = "default";
        private int level;
        private boolean debug;
        private String logDir;
        private String cacheDir;
        private String publicKey;
        private int maxDirSize;
        private int perSize;
        private int bufferSize = 65536;

        public b(Context context) {
            this.context = context.getApplicationContext();
        }

        public b a(String instanceName) {
            name = instanceName;
            return this;
        }

        public b a(int minLevel) {
            level = minLevel;
            return this;
        }

        public b a(boolean logcat) {
            debug = logcat;
            return this;
        }

        public b b(String dir) {
            logDir = dir;
            return this;
        }

        public b b(int maxSize) {
            maxDirSize = maxSize;
            return this;
        }

        public b c(int size) {
            perSize = size;
            return this;
        }

        public b d(String value) {
            return this;
        }

        public b c(String dir) {
            cacheDir = dir;
            return this;
        }

        public b e(int size) {
            bufferSize = size;
            return this;
        }

        public b f(int size) {
            return this;
        }

        public b e(String key) {
            publicKey = key;
            return this;
        }

        public b a(d writeMode) {
            return this;
        }

        public b a(g lineFormat) {
            return this;
        }

        public b a(e fileFormat) {
            return this;
        }

        public b a(c compress) {
            return this;
        }

        public b a(f encrypt) {
            return this;
        }

        public b a(a key) {
            return this;
        }

        public Alog a() {
            return new Alog(this);
        }
    }

    public File getLogDir() {
        return logDir;
    }

    public void a(String tag, String msg) {
        a(0, tag, msg);
    }

    public void b(String tag, String msg) {
        a(1, tag, msg);
    }

    public void c(String tag, String msg) {
        a(2, tag, msg);
    }

    public void d(String tag, String msg) {
        a(3, tag, msg);
    }

    public void e(String tag, String msg) {
        a(4, tag, msg);
    }

    /** Writes a line at level 0 (verbose) .. 5 (fatal). */
    public void a(int lineLevel, String tag, String msg) {
        a(lineLevel, tag, msg, Thread.currentThread().getId(), System.currentTimeMillis());
    }

    public void a(int lineLevel, String tag, String msg, long threadId, long timestamp) {
        if (released || lineLevel < level) {
            return;
        }
        int index = Math.max(0, Math.min(LEVELS.length - 1, lineLevel));
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timestamp))
                + " " + LEVELS[index] + " [" + threadId + "] " + tag + ": " + msg + "\n";
        if (debug) {
            Log.println(Log.VERBOSE + index, tag, msg);
        }
        synchronized (buffer) {
            buffer.append(line);
            if (buffer.length() >= bufferSize) {
                c();
            }
        }
    }

    public void a(boolean logcat) {
        debug = logcat;
    }

    public void b(int minLevel) {
        level = minLevel;
    }

    public void a(int writeMode) {
        mode = writeMode;
    }

    /** Writes the buffered lines to today's file. */
    public void c() {
        synchronized (buffer) {
            if (buffer.length() == 0) {
                return;
            }
            File file = new File(logDir, name + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                    + ".alog.hot");
            try (OutputStream out = new FileOutputStream(file, true)) {
                byte[] bytes = buffer.toString().getBytes(StandardCharsets.UTF_8);
                out.write(bytes);
                written += bytes.length;
            } catch (IOException ex) {
                Log.w("Alog", "write " + file + ": " + ex);
                return;
            }
            buffer.setLength(0);
        }
    }

    /** Writes the buffered lines and waits until they are on disk. */
    public void d() {
        c();
    }

    /** Writes what is buffered and stops taking lines. */
    public void b() {
        c();
        released = true;
    }

    /** The log files of the directories whose lines span [beginMs, endMs]. */
    public File[] a(String dirA, String dirB, long beginMs, long endMs) {
        List<File> found = new ArrayList<>();
        for (String dir : new String[]{dirA, dirB == null ? logDir.getPath() : dirB}) {
            File[] files = dir == null ? null : new File(dir).listFiles((d, n) -> n.endsWith(".alog.hot"));
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // a file holds one day's lines, up to its last write
                long modified = file.lastModified();
                if (modified >= beginMs && modified - 86400000L <= endMs && !found.contains(file)) {
                    found.add(file);
                }
            }
        }
        return found.toArray(new File[0]);
    }

    public long getWrittenBytes() {
        return written;
    }

    public HashMap<String, String> getStatus() {
        HashMap<String, String> status = new HashMap<>();
        status.put("name", name);
        status.put("dir", logDir.getPath());
        status.put("written", String.valueOf(written));
        status.put("mode", String.valueOf(mode));
        return status;
    }
}
