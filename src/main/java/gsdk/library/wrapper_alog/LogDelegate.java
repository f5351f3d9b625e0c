/*
 * Routes log calls to one of three writers: a background handler thread, a second Alog instance
 * named "main", or the default writer reached through LogWriter. init configures the default
 * writer from LogConfig, then, depending on LogSwitch and the config flags, starts either the
 * handler thread or the second instance (a single call never starts both), and schedules a
 * background pass. That pass replays a pre-init LogTask queue, notifies native-function callbacks
 * and, after 15 seconds, deletes leftover cache and hot files. Every public log method first runs
 * shouldLog against the shared logLevel and filterTags, then either posts a pooled LogRecord to
 * the handler thread or formats the message and writes it on the calling thread. setScheduler,
 * setQueueProvider and addNativeFuncCallback only change init's behaviour when called before it;
 * release and destroy stop the handler thread, so later calls write directly.
 */
package gsdk.library.wrapper_alog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.android.alog.Alog;
import com.ss.android.agilelogger.INativeFuncAddrCallback;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * All state is static, so the class acts as a process-wide singleton; nothing stops init from
 * being called again, and a second call rebuilds the writers over the existing fields.
 */
public class LogDelegate {

    /**
     * Set to true only at the very end of a successful init; release and destroy leave it true.
     */
    private static volatile boolean initialized = false;
    private static volatile Set<String> filterTags = null;
    /**
     * Minimum level that shouldLog lets through, using the 2 to 6 scale of verbose through error;
     * it defaults to 3, so verbose calls are dropped until init or setLevel changes it.
     */
    private static int logLevel = 3;
    private static final int MSG_LOG = 1;
    private static final int MSG_FLUSH = 2;
    /**
     * Non-null only when init started the writer thread; every log method checks it to decide
     * between posting a record and writing on the caller's thread.
     */
    private static Handler logHandler = null;
    private static HandlerThread logThread = null;
    /**
     * One queued log call, carried from the calling thread to the writer thread inside a Message;
     * instances are reused through a singly linked free list threaded through nextInPool.
     */
    public static class LogRecord {
        public int level;
        public String tag;
        public String message;
        public Throwable throwable;
        public LogFormatter.FormatType type = null;
        public Object payload;
        public long threadId;
        public long timestamp;
        /**
         * Link to the next free record while this one sits in the pool; null while the record is
         * in use.
         */
        public LogRecord nextInPool;

        /**
         * Caps the free list so that a burst of logging does not leave an unbounded number of idle
         * records alive; records recycled beyond 50 are simply dropped for garbage collection.
         */
        private static final int POOL_MAX = 50;
        private static LogRecord poolHead = null;
        private static int poolSize = 0;
        private static final Object poolLock = new Object();

        /**
         * Private so that records come only from obtain.
         */
        private LogRecord() {
            // Private constructor for pool reuse
        }

        /**
         * Pops the head of the free list under poolLock, or allocates a new record when the list
         * is empty; the allocation happens outside the lock since it touches no shared state.
         */
        public static LogRecord obtain() {
            synchronized (poolLock) {
                if (poolHead != null) {
                    LogRecord record = poolHead;
                    poolHead = record.nextInPool;
                    record.nextInPool = null;
                    poolSize--;
                    return record;
                }
            }
            return new LogRecord();
        }

        /**
         * Clears every reference field so a pooled record does not keep a message, throwable or
         * payload reachable, then pushes itself onto the free list if fewer than 50 are held.
         * level is left as is because enqueueRecord always overwrites it. The caller must not
         * touch the record afterwards, since another thread may obtain it at once.
         */
        public void recycle() {
            tag = null;
            message = null;
            throwable = null;
            type = null;
            payload = null;
            threadId = -1;
            timestamp = 0;
            nextInPool = null;
            synchronized (poolLock) {
                if (poolSize < POOL_MAX) {
                    nextInPool = poolHead;
                    poolHead = this;
                    poolSize++;
                }
            }
        }

    }

    /**
     * Supplies the queue of LogTask entries collected before init; init reads it once, so this has
     * to be called before init to take effect.
     */
    public static void setQueueProvider(LogQueue queue){
        pendingQueue = queue;
    }

    /**
     * CopyOnWriteArrayList lets the background task iterate a snapshot while other threads add
     * callbacks, without ConcurrentModificationException.
     */
    private static volatile List<INativeFuncAddrCallback> nativeCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Callbacks are only invoked by init's background task, so one added after init is never
     * called from this class.
     */
    public static void addNativeFuncCallback(INativeFuncAddrCallback cb) {
        nativeCallbacks.add(cb);
    }

    public static List<INativeFuncAddrCallback> getNativeFuncCallbacks() {
        return nativeCallbacks;
    }

    /**
     * Read when init builds both writers and updated by setDebug afterwards, so it may be set
     * either before or after init.
     */
    private static volatile boolean debugEnabled = false;
    /**
     * When null, init falls back to a fresh thread or java.util.Timer for its delayed work; set it
     * via setScheduler before init.
     */
    private static ScheduledExecutorService scheduler = null;
    private static volatile LogQueue pendingQueue = null;

    /**
     * Returns false for a null config or when installing the init listener throws; in that case
     * nothing else is set up and initialized stays false.
     */
    public static boolean init(LogConfig config) {
        if (config == null) {
            return false;
        }

        // Assigned before anything can fail, so the public config field holds this config even
        // when init returns false.
        LogDelegate.config = config;

        try {
            Alog.a(new AlogInitListener());
        } catch (Throwable t) {
            return false;
        }

        // The Java-side threshold uses the config level as given, while the writers receive it
        // shifted by toNativeLevel.
        logLevel = config.getLevel();

        LogWriter.a(new Alog.b(config.getContext())
                .a("default")
                .a(toNativeLevel(config.getLevel()))
                .a(debugEnabled)
                .b(config.getLogDirPath())
                .b(config.getMaxDirSize())
                .c(config.getPerSize())
                .d(config.getProcessName())
                .c(config.getBufferDirPath())
                .e(65536)
                .f(196608)
                .a(com.bytedance.android.alog.Alog.d.SAFE)
                .a(com.bytedance.android.alog.Alog.g.RAW)
                .a(com.bytedance.android.alog.Alog.e.LEGACY)
                .a(config.isCompress() ? com.bytedance.android.alog.Alog.c.ZSTD : com.bytedance.android.alog.Alog.c.NONE)
                .a(config.isEncrypt() ? com.bytedance.android.alog.Alog.f.TEA_16 : com.bytedance.android.alog.Alog.f.NONE)
                .a(config.isEncrypt() ? com.bytedance.android.alog.Alog.a.EC_SECP256K1 : com.bytedance.android.alog.Alog.a.NONE)
                .e(config.getPubKey())
                .a());

        // The switch is read from the context once here; the log methods later re-read it through
        // LogSwitch.isEnabled, so routing follows the current switch value rather than this
        // snapshot.
        boolean v2 = LogSwitch.check(config.getContext());
        boolean dual = config.isOffMainThreadWrite();
        // The writer thread is only created when off-main-thread writing is requested and the
        // switch is on; otherwise logHandler stays null and calls write synchronously.
        if (dual && v2) {
            logThread = new HandlerThread("Alog_main_delegate");
            logThread.start();
            logHandler = new Handler(logThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_LOG:
                            // instanceof already excludes null; any other object in obj is ignored
                            // rather than cast.
                            if (msg.obj != null && msg.obj instanceof LogRecord) {
                                LogRecord record = (LogRecord) msg.obj;
                                writeRecord(record);
                            }
                            break;
                        // Because the looper handles messages in order, this flush runs only after
                        // every record posted before it has been written.
                        case MSG_FLUSH:
                            LogWriter.c();
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        // Only reached when off-main-thread writing is off, so the handler thread and this second
        // instance are never both created by one init call.
        if (!dual && config.hasMainThreadLogger() && v2) {
            // This second instance is tuned at half of the default one: config.getMaxDirSize() and config.getPerSize()
            // are halved with integer division (e.g. 7 becomes 3), and 65536 and 196608 become
            // 32768 and 98304.
            alogInstance = new Alog.b(config.getContext())
                    .a("main")
                    .a(toNativeLevel(config.getLevel()))
                    .a(debugEnabled)
                    .b(config.getLogDirPath())
                    .b(config.getMaxDirSize() / 2)
                    .c(config.getPerSize() / 2)
                    .d(config.getProcessName())
                    .c(config.getBufferDirPath())
                    .e(32768)
                    .f(98304)
                    .a(com.bytedance.android.alog.Alog.d.SAFE)
                    .a(com.bytedance.android.alog.Alog.g.RAW)
                    .a(com.bytedance.android.alog.Alog.e.LEGACY)
                    .a(config.isCompress() ? com.bytedance.android.alog.Alog.c.ZSTD : com.bytedance.android.alog.Alog.c.NONE)
                    .a(config.isEncrypt() ? com.bytedance.android.alog.Alog.f.TEA_16 : com.bytedance.android.alog.Alog.f.NONE)
                    .a(config.isEncrypt() ? com.bytedance.android.alog.Alog.a.EC_SECP256K1 : com.bytedance.android.alog.Alog.a.NONE)
                    .e(config.getPubKey())
                    .a();
        }

        // Copied into final locals so the anonymous tasks below can capture them.
        final String fdirectoryA = config.getBufferDirPath();
        final String fdirectoryB = config.getLogDirPath();

        // An empty queue is treated like no queue at all, so it does not by itself trigger the
        // replay task.
        Queue<LogTask> queueCandidate = null;
        if (pendingQueue != null) {
            Queue<LogTask> q = pendingQueue.getQueue();
            if (q != null && (q.size() != 0)) {
                queueCandidate = q;
            }
        }

        final Queue<LogTask> pendingFlushQueue = queueCandidate;

        boolean scheduled = false;
        // The replay task runs if there is something to replay or any callback to notify;
        // otherwise only the delayed cleanup below is scheduled.
        if (pendingFlushQueue != null || getNativeFuncCallbacks().size() > 0) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Replays entries through flushQueue, which writes straight to the default
                    // writer and bypasses the handler thread and second instance.
                    if (pendingFlushQueue != null){
                        flushQueue(pendingFlushQueue);
                        // Clears through the provider rather than the captured queue reference, so
                        // the provider is responsible for emptying the same queue.
                        pendingQueue.clear();
                    }

                    List<INativeFuncAddrCallback> callbacks = getNativeFuncCallbacks();
                    for (INativeFuncAddrCallback cb : callbacks) {
                        if (cb != null) {
                            // Each callback receives the same value that getLogSizeA returns.
                            cb.onNativeFuncReady(LogWriter.g());
                        }
                    }

                    // The 15-second wait happens on the background thread, so the cleanup below
                    // runs 15 seconds after replay and callbacks finish; an interrupt just
                    // shortens the wait.
                    try {
                        Thread.sleep(15 * 1000);
                    } catch (Exception e) {
                    }
                    deleteOldFiles(fdirectoryA, fdirectoryB);
                }
            };
            // Without a scheduler a fresh thread named _ALOG_OPT_ runs the task once and ends.
            if (scheduler == null) {
                new Thread(task, "_ALOG_OPT_").start();
            } else {
                scheduler.execute(task);
            }
            scheduled = true;
        }

        if (!scheduled) {
            // Same 15-second delay as the replay path, done either with a Timer (whose thread
            // outlives the single task) or with the supplied scheduler.
            if (scheduler == null) {
                new Timer("_ALOG_OPT_").schedule(new TimerTask() {
                    @Override
                    public void run() {
                        deleteOldFiles(fdirectoryA, fdirectoryB);
                    }
                }, 15 * 1000);
            } else {
                scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        deleteOldFiles(fdirectoryA, fdirectoryB);
                    }
                }, 15, TimeUnit.SECONDS);
            }
        }

        initialized = true;
        return true;
    }

    /**
     * Deletes leftover files in two directories; directoryA is the buffer directory and directoryB
     * the log directory as passed by init. A missing directory is skipped, and failed deletions
     * are ignored.
     */
    private static void deleteOldFiles(String directoryA, String directoryB) {
        File directory;
        directory = new File(directoryA);
        if (directory.exists()) {
            // Only names beginning with ".logCache_" in the buffer directory are removed.
            File[] listFiles = directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String name) {
                    return name.startsWith(".logCache_");
                }
            });
            if (listFiles != null) {
                for (File f : listFiles) {
                    f.delete();
                }
            }
        }

        directory = new File(directoryB);
        if (directory.exists()) {
            // In the log directory, for example, "x.hoting" and "x.hot" are deleted while
            // "x.alog.hot" is kept, since the .hot check excludes names ending in .alog.hot.
            File[] listFiles = directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    return s.endsWith(".hoting")
                            || (s.endsWith(".hot") && !s.endsWith(".alog.hot"));
                }
            });
            if (listFiles != null) {
                for (File f : listFiles) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Iterates without removing entries; each task is checked against the threshold and filter as
     * they stand at replay time, not when it was queued, then given its message text and written
     * at the shifted level.
     */
    private static void flushQueue(Queue<LogTask> flushQueue) {
        for (LogTask task : flushQueue) {
            if (shouldLog(task.level, task.tag)) {
                fillMessage(task);
                LogWriter.a(toNativeLevel(task.level), task.tag, task.message);
            }
        }
    }

    /**
     * Builds item.message from the payload according to item.type, casting payload to the type
     * that kind implies; type must be non-null because a switch on a null enum throws
     * NullPointerException, and an unlisted kind leaves the message empty.
     */
    private static void fillMessage(LogTask item) {
        String message = "";
        switch (item.type) {
            case MSG:
                message = (String) item.payload;
                break;
            case STACKTRACE_STR:
                // A non-null prefix is prepended directly, with no separator between it and the
                // trace text.
                if (item.prefix == null) {
                    message = ThrowableFormatter.format((Throwable) item.payload);
                } else {
                    message = item.prefix + ThrowableFormatter.format((Throwable) item.payload);
                }
                break;
            case BORDER:
            case JSON:
                message = LogFormatter.format(item.type, (String) item.payload);
                break;
            case BUNDLE:
                message = LogFormatter.format(item.type, (Bundle) item.payload);
                break;
            case INTENT:
                message = LogFormatter.format(item.type, (Intent) item.payload);
                break;
            case THROWABLE:
                message = LogFormatter.format(item.type, (Throwable) item.payload);
                break;
            case THREAD:
                message = LogFormatter.format(item.type, (Thread) item.payload);
                break;
            case STACKTRACE:
                message = LogFormatter.format(item.type, (StackTraceElement[]) item.payload);
                break;
            default:
                break;
        }

        item.message = message;
    }

    /**
     * Applies immediately to the default writer and, when present, the second instance, and is
     * also remembered for the next init.
     */
    public static void setDebug(boolean debug) {
        debugEnabled = debug;
        LogWriter.a(debugEnabled);

        if (alogInstance != null) {
            alogInstance.a(debugEnabled);
        }

    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The stored set is an unmodifiable view of the caller's set, so later changes to that set are
     * still seen; passing null throws, so this cannot clear the filter.
     */
    public static void setFilterTags(Set<String> tags) {
        filterTags = Collections.unmodifiableSet(tags);
    }

    public static Set<String> getFilterTags() {
        return filterTags;
    }

    /**
     * Maps the 2 to 6 scale used here onto the writer scale by subtracting 2, e.g. debug (3)
     * becomes 1 and error (6) becomes 4.
     */
    private static int toNativeLevel(int logLevel) {
        return logLevel - 2;
    }

    /**
     * Returns false when the level is below logLevel or the tag is in filterTags, so filterTags
     * acts as a block list. With logLevel 4, debug calls are dropped; with filterTags {"net"},
     * warn("net", ...) is dropped but warn("", ...) passes.
     */
    private static boolean shouldLog(int level, String tag) {
        if (level < logLevel) {
            return false;
        }

        if (filterTags == null) {
            return true;
        }
        // Null or empty tags are never blocked by the filter.
        if (TextUtils.isEmpty(tag)) {
            return true;
        }
        return !filterTags.contains(tag);
    }

    /**
     * Every plain log method follows this shape: if the switch is on and the writer thread exists,
     * the message is queued; otherwise it goes to the second instance when that exists and the
     * switch is on, and to the default writer in all remaining cases.
     */
    public static void verbose(String tag, String msg) {
        if (shouldLog(2, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueue(2, tag, msg);
            } else {
                if (alogInstance != null && v2) {
                    alogInstance.a(tag, msg);
                } else {
                    LogWriter.a(tag, msg);
                }
            }
        }
    }

    public static void debug(String tag, String msg) {
        if (shouldLog(3, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueue(3, tag, msg);
            } else {
                if (alogInstance != null && v2) {
                    alogInstance.b(tag, msg);
                } else {
                    LogWriter.b(tag, msg);
                }
            }
        }
    }

    public static void info(String tag, String msg) {
        if (shouldLog(4, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueue(4, tag, msg);
            } else {
                if (alogInstance != null && v2) {
                    alogInstance.c(tag, msg);
                } else {
                    LogWriter.c(tag, msg);
                }
            }
        }
    }

    public static void warn(String tag, String msg) {
        if (shouldLog(5, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueue(5, tag, msg);
            } else {
                if (alogInstance != null && v2) {
                    alogInstance.d(tag, msg);
                } else {
                    LogWriter.d(tag, msg);
                }
            }
        }
    }

    /**
     * On the queued path the throwable travels unformatted and writeRecord joins message and trace
     * there; on the direct path they are joined here with a newline on the caller's thread.
     */
    public static void warnWithThrowable(String tag, String msg, Throwable throwable) {
        if (shouldLog(5, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueueRecord(5, tag, msg, throwable, null, null);
            } else {
                String m = msg + "\n" + ThrowableFormatter.format(throwable);
                if (alogInstance != null && v2) {
                    alogInstance.d(tag, m);
                } else {
                    LogWriter.d(tag, m);
                }
            }
        }
    }

    /**
     * The queued record has a null message, so writeRecord emits only the formatted trace.
     */
    public static void warnThrowable(String tag, Throwable throwable) {
        if (shouldLog(5, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueueRecord(5, tag, null, throwable, null, null);
            } else {
                String msg = ThrowableFormatter.format(throwable);
                if (alogInstance != null && v2) {
                    alogInstance.d(tag, msg);
                } else {
                    LogWriter.d(tag, msg);
                }
            }
        }
    }

    public static void error(String tag, String msg) {
        if (shouldLog(6, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueue(6, tag, msg);
            } else {
                if (alogInstance != null && v2) {
                    alogInstance.e(tag, msg);
                } else {
                    LogWriter.e(tag, msg);
                }
            }
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if (shouldLog(6, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueueRecord(6, tag, msg, throwable, null, null);
            } else {
                String m = msg + "\n" + ThrowableFormatter.format(throwable);
                if (alogInstance != null && v2) {
                    alogInstance.e(tag, m);
                } else {
                    LogWriter.e(tag, m);
                }
            }
        }
    }

    public static void errorThrowable(String tag, Throwable throwable) {
        if (shouldLog(6, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueueRecord(6, tag, null, throwable, null, null);
            } else {
                String msg = ThrowableFormatter.format(throwable);
                if (alogInstance != null && v2) {
                    alogInstance.e(tag, msg);
                } else {
                    LogWriter.e(tag, msg);
                }
            }
        }
    }

    /**
     * The caller passes the level on the 2 to 6 scale; the border formatting runs on the writer
     * thread when queued, or here before the direct write.
     */
    public static void logBorder(int level, String tag, String msg) {
        if (shouldLog(level, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueueRecord(level, tag, msg, null, LogFormatter.FormatType.BORDER, null);
            } else {
                int v1Level = toNativeLevel(level);
                String msgv1 = LogFormatter.format(LogFormatter.FormatType.BORDER, msg);
                if (alogInstance != null && v2) {
                    alogInstance.a(v1Level, tag, msgv1);
                } else {
                    LogWriter.a(v1Level, tag, msgv1);
                }
            }
        }
    }

    public static void logJson(int level, String tag, String msg) {
        if (shouldLog(level, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueueRecord(level, tag, msg, null, LogFormatter.FormatType.JSON, null);
            } else {
                int v1Level = toNativeLevel(level);
                String msgv1 = LogFormatter.format(LogFormatter.FormatType.JSON, msg);
                if (alogInstance != null && v2) {
                    alogInstance.a(v1Level, tag, msgv1);
                } else {
                    LogWriter.a(v1Level, tag, msgv1);
                }
            }
        }
    }

    public static void logBundle(int level, String tag, Bundle bundle) {
        if (shouldLog(level, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueueRecord(level, tag, null, null, LogFormatter.FormatType.BUNDLE, bundle);
            } else {
                int v1Level = toNativeLevel(level);
                String msgv1 = LogFormatter.format(LogFormatter.FormatType.BUNDLE, bundle);
                if (alogInstance != null && v2) {
                    alogInstance.a(v1Level, tag, msgv1);
                } else {
                    LogWriter.a(v1Level, tag, msgv1);
                }
            }
        }
    }

    public static void logIntent(int level, String tag, Intent intent) {
        if (shouldLog(level, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueueRecord(level, tag, null, null, LogFormatter.FormatType.INTENT, intent);
            } else {
                int v1Level = toNativeLevel(level);
                String msgv1 = LogFormatter.format(LogFormatter.FormatType.INTENT, intent);
                if (alogInstance != null && v2) {
                    alogInstance.a(v1Level, tag, msgv1);
                } else {
                    LogWriter.a(v1Level, tag, msgv1);
                }
            }
        }
    }

    public static void logThrowable(int level, String tag, Throwable throwable) {
        if (shouldLog(level, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueueRecord(level, tag, null, null, LogFormatter.FormatType.THROWABLE, throwable);
            } else {
                int v1Level = toNativeLevel(level);
                String msgv1 = LogFormatter.format(LogFormatter.FormatType.THROWABLE, throwable);
                if (alogInstance != null && v2) {
                    alogInstance.a(v1Level, tag, msgv1);
                } else {
                    LogWriter.a(v1Level, tag, msgv1);
                }
            }
        }
    }

    public static void logThread(int level, String tag, Thread thread) {
        if (shouldLog(level, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueueRecord(level, tag, null, null, LogFormatter.FormatType.THREAD, thread);
            } else {
                int v1Level = toNativeLevel(level);
                String msgv1 = LogFormatter.format(LogFormatter.FormatType.THREAD, thread);
                if (alogInstance != null && v2) {
                    alogInstance.a(v1Level, tag, msgv1);
                } else {
                    LogWriter.a(v1Level, tag, msgv1);
                }
            }
        }
    }

    public static void logStackTrace(int level, String tag, StackTraceElement[] elements) {
        if (shouldLog(level, tag)) {
            boolean v2 = LogSwitch.isEnabled();
            if (v2 && logHandler != null) {
                enqueueRecord(level, tag, null, null, LogFormatter.FormatType.STACKTRACE, elements);
            } else {
                int v1Level = toNativeLevel(level);
                String msgv1 = LogFormatter.format(LogFormatter.FormatType.STACKTRACE, elements);
                if (alogInstance != null && v2) {
                    alogInstance.a(v1Level, tag, msgv1);
                } else {
                    LogWriter.a(v1Level, tag, msgv1);
                }
            }
        }
    }

    public static void logStackTraceDirect(int level, String tag, StackTraceElement[] elements) {
        logStackTrace(level, tag, elements);
    }

    /**
     * Unlike the typed methods above, this formats the payload on the calling thread in every case
     * and then routes the finished text like a plain message.
     */
    public static void logWithType(int level, String tag, Object payload, LogFormatter.FormatType type) {
        if (!shouldLog(level, tag)) {
            return;
        }

        int v1Level = toNativeLevel(level);
        String msgv1 = "";
        // The switch on type throws for a null type; the STACKTRACE_STR case here formats the
        // throwable without any prefix.
        switch (type) {
            case MSG:
                msgv1 = (String) payload;
                break;
            case STACKTRACE_STR:
                msgv1 = ThrowableFormatter.format((Throwable) payload);
                break;
            case BORDER:
                msgv1 = LogFormatter.format(LogFormatter.FormatType.BORDER, (String) payload);
                break;
            case JSON:
                msgv1 = LogFormatter.format(LogFormatter.FormatType.JSON, (String) payload);
                break;
            case BUNDLE:
                msgv1 = LogFormatter.format(LogFormatter.FormatType.BUNDLE, (Bundle) payload);
                break;
            case INTENT:
                msgv1 = LogFormatter.format(LogFormatter.FormatType.INTENT, (Intent) payload);
                break;
            case THROWABLE:
                msgv1 = LogFormatter.format(LogFormatter.FormatType.THROWABLE, (Throwable) payload);
                break;
            case THREAD:
                msgv1 = LogFormatter.format(LogFormatter.FormatType.THREAD, (Thread) payload);
                break;
            case STACKTRACE:
                msgv1 = LogFormatter.format(LogFormatter.FormatType.STACKTRACE, (StackTraceElement[]) payload);
                break;
            default:
                break;
        }

        // The text is already formatted, so it is queued as an untyped record and writeRecord
        // passes it through unchanged.
        boolean v2 = LogSwitch.isEnabled();
        if (v2 && logHandler != null) {
            enqueue(level, tag, msgv1);
        } else {
            if (alogInstance != null && v2) {
                alogInstance.a(v1Level, tag, msgv1);
            } else {
                LogWriter.a(v1Level, tag, msgv1);
            }
        }
    }

    /**
     * Posting MSG_FLUSH makes the writer thread flush after the records already queued, while the
     * direct call flushes right away on this thread; both happen because records still in the
     * handler queue are not yet written.
     */
    public static void flush() {
        if (logHandler != null) {
            logHandler.sendEmptyMessage(MSG_FLUSH);
        }
        LogWriter.c();
        if (alogInstance != null) {
            alogInstance.c();
        }
    }

    /**
     * Uses LogWriter.d for the immediate pass, while the queued flush message still runs
     * LogWriter.c on the writer thread.
     */
    public static void flushAll() {
        if (logHandler != null) {
            logHandler.sendEmptyMessage(MSG_FLUSH);
        }
        LogWriter.d();
        if (alogInstance != null) {
            alogInstance.d();
        }
    }

    /**
     * Queued records are flushed first so they are written before the mode change reaches the
     * writers.
     */
    public static void setLogMode(int mode) {
        if (logHandler != null) {
            logHandler.sendEmptyMessage(MSG_FLUSH);
        }
        LogWriter.a(mode);
        if (alogInstance != null) {
            alogInstance.a(mode);
        }
    }

    public static void setScheduler(ScheduledExecutorService scheduler) {
        LogDelegate.scheduler = scheduler;
    }

    /**
     * Updates the Java threshold and both writers together; for example setLevel(5) drops debug
     * and info in shouldLog and sends 3 to the writers.
     */
    public static void setLevel(int level) {
        logLevel = level;
        LogWriter.b(toNativeLevel(level));
        if (alogInstance != null) {
            alogInstance.b(toNativeLevel(level));
        }
    }

    /**
     * begin and end are multiplied by 1000 before the query, e.g. 60 becomes 60000; null
     * directories are passed through. Any exception, including a null array from the query, yields
     * an empty list.
     */
    public static List<String> listLogFilesByTime(long begin, long end) {
        List<String> localList = new ArrayList<String>();
        try {
            File[] files = LogWriter.a(null, null, begin * 1000, end * 1000);
            for (File file : files) {
                localList.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
        }
        return localList;
    }

    public static HashMap<String, String> getStatusMap() {
        return LogWriter.e();
    }

    /**
     * Errors are reported as a fixed string instead of being thrown.
     */
    public static String getStatus() {
        try {
            return LogWriter.f();
        } catch (Exception e) {
            return "getStatus exception";
        }
    }

    /**
     * Same as listLogFilesByTime but with explicit directories; the times are scaled in place
     * before the call.
     */
    public static List<String> listLogFiles(String directoryA, String directoryB, long begin, long end) {
        begin *= 1000;
        end *= 1000;
        List<String> localList = new ArrayList<String>();
        try {
            File[] files = LogWriter.a(directoryA, directoryB, begin, end);
            for (File file : files) {
                localList.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
        }
        return localList;
    }

    /**
     * Releases both writers and quits the writer thread; HandlerThread.quit discards messages
     * still in its queue, so records posted but not yet written are not written. Afterwards
     * logHandler is null and every log call writes synchronously; initialized and alogInstance are
     * left unchanged.
     */
    public static void release() {
        LogWriter.b();
        if (alogInstance != null) {
            alogInstance.b();
        }
        // logHandler and logThread are set together in init, so a non-null handler implies a
        // thread to quit.
        if (logHandler != null) {
            logThread.quit();
            logHandler = null;
            logThread = null;
        }
    }

    /**
     * Performs the same steps as release.
     */
    public static void destroy() {
        LogWriter.b();
        if (alogInstance != null) {
            alogInstance.b();
        }
        if (logHandler != null) {
            logThread.quit();
            logHandler = null;
            logThread = null;

        }
    }

    /**
     * Kept as an empty method; calling it has no effect.
     */
    @Deprecated
    public static void setLegacyEnabled(boolean enabled) {
    }

    @Deprecated
    public static void resetLegacy() {
    }

    @Deprecated
    public static void setLegacyDirectory(String directory) {
    }

    /**
     * Behaves exactly like flush.
     */
    @Deprecated
    public static void flushLegacy() {
        if (logHandler != null) {
            logHandler.sendEmptyMessage(MSG_FLUSH);
        }
        LogWriter.c();
        if (alogInstance != null) {
            alogInstance.c();
        }
    }

    public static long getLogSizeA() {
        return LogWriter.g();
    }

    public static long getLogSizeB() {
        return LogWriter.h();
    }

    public static long getLogSizeC() {
        return LogWriter.i();
    }

    /**
     * Plain messages use the record with no type, throwable or payload.
     */
    private static void enqueue(int level, String tag, String log) {
        enqueueRecord(level, tag, log, null, null, null);
    }

    /**
     * Takes a record from the pool, fills it and posts it to the writer thread; the record then
     * belongs to that thread, which recycles it after writing.
     */
    private static void enqueueRecord(int level, String tag, String msg,
                                      Throwable throwable,
                                      LogFormatter.FormatType type, Object payload) {
        LogRecord record = LogRecord.obtain();
        record.level = level;
        record.tag = tag;
        record.message = msg;
        record.throwable = throwable;
        record.type = type;
        record.payload = payload;
        // Thread id and time are captured on the calling thread so the written line reflects where
        // and when the call was made, not when the writer thread got to it.
        record.threadId = android.os.Process.myTid();
        record.timestamp = System.currentTimeMillis();

        // logHandler is read once into a local so the null check and the send use the same
        // reference even if release clears the field meanwhile; if it is already null the record
        // is written on this thread.
        Handler handler = logHandler;
        if (handler == null) {
            writeRecord(record);
            return;
        }
        Message message = Message.obtain();
        message.what = MSG_LOG;
        message.obj = record;
        handler.sendMessage(message);
    }

    /**
     * Turns a record into text according to its type, writes it with the caller's thread id and
     * timestamp, then returns it to the pool; the record must not be used after this call.
     */
    private static void writeRecord(LogRecord record) {
        int v1Level = toNativeLevel(record.level);
        String formattedMsg;

        if (record.type == null) {
            if (record.throwable == null) {
                formattedMsg = record.message;
            } else {
                // A null message adds nothing, so only the trace is written; otherwise the message
                // and trace are separated by a newline.
                String msg = record.message == null ? "" : record.message + "\n";
                formattedMsg = msg + ThrowableFormatter.format(record.throwable);
            }
        } else if (record.type == LogFormatter.FormatType.BORDER) {
            formattedMsg = LogFormatter.format(LogFormatter.FormatType.BORDER, record.message);
        } else if (record.type == LogFormatter.FormatType.JSON) {
            formattedMsg = LogFormatter.format(LogFormatter.FormatType.JSON, record.message);
        } else if (record.type == LogFormatter.FormatType.BUNDLE) {
            formattedMsg = LogFormatter.format(LogFormatter.FormatType.BUNDLE, (Bundle) record.payload);
        } else if (record.type == LogFormatter.FormatType.INTENT) {
            formattedMsg = LogFormatter.format(LogFormatter.FormatType.INTENT, (Intent) record.payload);
        } else if (record.type == LogFormatter.FormatType.THROWABLE) {
            formattedMsg = LogFormatter.format(LogFormatter.FormatType.THROWABLE, (Throwable) record.payload);
        } else if (record.type == LogFormatter.FormatType.THREAD) {
            formattedMsg = LogFormatter.format(LogFormatter.FormatType.THREAD, (Thread) record.payload);
        } else if (record.type == LogFormatter.FormatType.STACKTRACE) {
            formattedMsg = LogFormatter.format(LogFormatter.FormatType.STACKTRACE, (StackTraceElement[]) record.payload);
        } else {
            // Any other type produces an empty message, though the line is still written with its
            // level and tag.
            formattedMsg = "";
        }

        LogWriter.a(v1Level, record.tag, formattedMsg, record.threadId, record.timestamp);
        record.recycle();
    }

    /**
     * Holds the config from the most recent init call, including one that returned false.
     */
    public static LogConfig config;

    /**
     * Non-null only when init built the second writer; log methods use it only while the switch is
     * on, and setDebug, flush, setLevel and release forward to it.
     */
    private static Alog alogInstance = null;

}
