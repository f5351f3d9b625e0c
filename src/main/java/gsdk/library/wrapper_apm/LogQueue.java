/*
 * In-memory buffer between log producers and the background LogSender. Producers register a
 * LogType under a name, then enqueue byte records for that name. enqueue appends a LogEntry to a
 * list shared with the sender and wakes it, and the sender moves entries into LogDatabase and
 * uploads them. The closed flag is shared as well: close pauses the sender and keeps the entries,
 * open resumes it, and shutdown clears the list and releases the sender's database.
 */
package gsdk.library.wrapper_apm;

import android.content.Context;
import android.util.Log;

import gsdk.library.wrapper_utility.Logger;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Log message queue.
 */
public final class LogQueue {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built queue.
     */
    private static volatile LogQueue instance;
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private final Map<String, LogType> senders;
    private final LogSender sender;
    private final Context appContext;

    private final LinkedList<LogEntry> queue = new LinkedList<>();

    /**
     * Once the list holds this many entries, enqueue drops the oldest one to make room.
     */
    private static final int MAX_QUEUE_SIZE = 2000;
    static final String TAG = "LogQueue";
    public static boolean debugEnabled = false;

    public static LogQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (LogQueue.class) {
                if (instance == null) {
                    instance = new LogQueue(context);
                }
            }
        }
        return instance;
    }

    /**
     * The instance field is kept, so later getInstance calls return this closed queue.
     */
    public static void shutdown() {
        synchronized (LogQueue.class) {
            if (instance != null) {
                instance.clearAndClose();
            }
        }
    }

    static void logDebug(String msg) {
        if (debugEnabled && msg != null)
            Log.d(LogQueue.TAG, msg);
    }

    static void logDebugTagged(String tag, String msg) {
        if (debugEnabled && tag != null && msg != null)
            Log.d(tag, msg);
    }

    private LogQueue(Context context) {
        Logger.debug("apm_debug", "LogQueue construct begin");
        appContext = context.getApplicationContext();
        senders = new ConcurrentHashMap<>();
        sender = new LogSender(appContext, this, queue, closed);
        // The first pass is posted as soon as the queue exists, before any sender is registered.
        sender.schedule();
    }

    /**
     * Register a sender for transferring log.
     */
    public void registerSender(String name, LogType logType) {
        if (isClosed())
            return;
        if (logType == null)
            return;
        // Stored under the given name, while unregisterSender removes by logType.getName(), so
        // removal works only when the two names match.
        senders.put(name, logType);
    }

    public void unregisterSender(LogType logType) {
        if (isClosed())
            return;
        if (logType == null)
            return;
        senders.remove(logType.getName());
    }

    LogType getSender(String name) {
        return senders.get(name);
    }

    Map<String, LogType> getSenders() {
        return senders;
    }

    /**
     * Enqueue a log record.
     *
     * @param name Log type name.
     * @param data Bytes of the log.
     */
    boolean enqueue(String name, byte[] data) {
        if (sender == null)
            return false;

        if (isClosed())
            return false;

        if (data == null || data.length <= 0)
            return false;

        // Records for names with no registered LogType are rejected, not buffered.
        final LogType logType = getSender(name);
        if (logType == null)
            return false;

        synchronized (queue) {
            // Checked again under the lock, so a close that lands between the earlier check and
            // this point still stops the add.
            if (closed.get()) {
                return false;
            }
            if (queue.size() >= MAX_QUEUE_SIZE) {
                // Example: with 2000 entries, the head (oldest) is removed and the new entry
                // appended, keeping the size at 2000.
                queue.poll();
            }
            boolean added = queue.add(new LogEntry(name, data));
            // wakeUp posts a pass only if the sender is not already running one.
            sender.wakeUp();
            return added;
        }
    }

    boolean isClosed() {
        return closed.get();
    }

    public synchronized void close() {
        closed.set(true);
        sender.cancelScheduled();
    }

    public synchronized void open() {
        closed.set(false);
        sender.wakeUp();
    }

    void clearAndClose() {
        //clear log in queue
        synchronized (queue) {
            // Cleared under the same lock enqueue uses, before the flag is set.
            queue.clear();
        }
        closed.set(true);
        sender.releaseAndStop();
    }
}
