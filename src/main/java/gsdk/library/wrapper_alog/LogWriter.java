package gsdk.library.wrapper_alog;

import com.bytedance.android.alog.Alog;

import java.io.File;
import java.util.HashMap;

/** The default logger that LogDelegate writes through; lines before init are dropped. */
final class LogWriter {
    private static volatile Alog instance;

    private LogWriter() {
    }

    static void a(Alog alog) {
        instance = alog;
    }

    static void a(String tag, String msg) {
        Alog a = instance;
        if (a != null) {
            a.a(tag, msg);
        }
    }

    static void b(String tag, String msg) {
        Alog a = instance;
        if (a != null) {
            a.b(tag, msg);
        }
    }

    static void c(String tag, String msg) {
        Alog a = instance;
        if (a != null) {
            a.c(tag, msg);
        }
    }

    static void d(String tag, String msg) {
        Alog a = instance;
        if (a != null) {
            a.d(tag, msg);
        }
    }

    static void e(String tag, String msg) {
        Alog a = instance;
        if (a != null) {
            a.e(tag, msg);
        }
    }

    static void a(int level, String tag, String msg) {
        Alog a = instance;
        if (a != null) {
            a.a(level, tag, msg);
        }
    }

    static void a(int level, String tag, String msg, long threadId, long timestamp) {
        Alog a = instance;
        if (a != null) {
            a.a(level, tag, msg, threadId, timestamp);
        }
    }

    static void a(boolean debug) {
        Alog a = instance;
        if (a != null) {
            a.a(debug);
        }
    }

    static void a(int mode) {
        Alog a = instance;
        if (a != null) {
            a.a(mode);
        }
    }

    static void b(int level) {
        Alog a = instance;
        if (a != null) {
            a.b(level);
        }
    }

    /** Flush. */
    static void c() {
        Alog a = instance;
        if (a != null) {
            a.c();
        }
    }

    /** Flush and wait. */
    static void d() {
        Alog a = instance;
        if (a != null) {
            a.d();
        }
    }

    /** Release. */
    static void b() {
        Alog a = instance;
        if (a != null) {
            a.b();
        }
    }

    static File[] a(String dirA, String dirB, long beginMs, long endMs) {
        Alog a = instance;
        return a == null ? new File[0] : a.a(dirA, dirB, beginMs, endMs);
    }

    static HashMap<String, String> e() {
        Alog a = instance;
        return a == null ? new HashMap<>() : a.getStatus();
    }

    static String f() {
        return e().toString();
    }

    /** Bytes written; also what native callers get as the write function (none here, 0). */
    static long g() {
        Alog a = instance;
        return a == null ? 0 : a.getWrittenBytes();
    }

    static long h() {
        return g();
    }

    static long i() {
        return g();
    }
}
