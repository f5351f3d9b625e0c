/*
 * Background task that moves buffered log records into LogDatabase and uploads them one at a time.
 * Each run does one persist step, which takes one entry from the list it shares with LogQueue and
 * inserts it. It then does one scan step, which reads the stored log at the cursor minLogId and
 * sends it through its LogType. When either step did work, the next run is posted after five
 * seconds. Otherwise the wait is nextIntervalMs, set by the scan's outcome, and no run is posted
 * at all when the store is empty. The stopped flag is LogQueue's closed flag and is checked
 * between steps, so closing the queue ends a pass early.
 */
package gsdk.library.wrapper_apm;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import gsdk.library.wrapper_utility.Logger;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Log message queue sender, the basic storage is LogDatabase.
 */
public final class LogSender implements TaskRunnable {

    private final Context context;

    // The pending list of logs to be saved, size up to 2000 in LogQueue.
    private final LinkedList<LogEntry> pendingLogs;
    /**
     * Same AtomicBoolean as LogQueue's closed flag; while it is set, each step returns without
     * touching the store.
     */
    private final AtomicBoolean stopped;
    private final LogDatabase logStore;

    //max log id that last sending or saving
    private long minLogId = -1;

    /**
     * Starts at 0, so the first cursor reset triggers a cleanup.
     */
    private long lastCleanupTime = 0;

    private static final String TAG = "LogSender";

    // Intervals
    private static final long DEFAULT_INTERVAL_MS = TimeUnit.MINUTES.toMillis(2);
    private static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(5);//retry delay
    private static final long STALE_THRESHOLD_MS = TimeUnit.MINUTES.toMillis(10);//min time between two clean-ups
    private static final long RETENTION_MS = TimeUnit.DAYS.toMillis(10);//retention period of log entry is 10 days

    //max waiting time, determined by the last send result
    private long nextIntervalMs = DEFAULT_INTERVAL_MS;
    private ExecutorManager scheduler = ApmUtils.getScheduler();
    /**
     * True only while run executes, so wakeUp posts a new pass only when none is in progress.
     */
    private volatile boolean running;
    private int restartCount;
    private LogQueue logQueue;
    /**
     * Index into the upload URL list, used when there is neither a fixed nor a saved URL; it
     * advances only when the throttle config asks to switch.
     */
    private int retryIndex;

    LogSender(Context context, LogQueue queue, LinkedList<LogEntry> pendingLogs, AtomicBoolean stopped) {
        this.logQueue = queue;
        this.context = context;
        this.pendingLogs = pendingLogs;
        this.stopped = stopped;
        logStore = LogDatabase.getInstance(this.context);
    }

    //clean out expired logs, the expired time: more than 10 days
    private void cleanExpiredLogs() {
        // Each registered type is purged with its own retry limit and retention time. A final call
        // with a null name uses -1 and the ten-day RETENTION_MS. Types with no upload config get
        // only that final call.
        if (isStopped())
            return;
        if (LogQueue.debugEnabled)
            LogQueue.logDebugTagged(TAG, "cleanLog");
        Map<String, LogType> senders = logQueue.getSenders();
        if (senders != null && !senders.isEmpty()) {
            //delete expired logs by name
            for (String s : senders.keySet()) {
                if (isStopped())
                    break;
                LogType type = senders.get(s);
                if (type == null)
                    continue;
                LogType.UploadConfig config = type.getUploadConfig();
                if (config == null)
                    continue;
                logStore.deleteLogs(s, config.getMaxRetryCount(), config.getRetentionTime());
            }
        }
        logStore.deleteLogs(null, -1, RETENTION_MS);
    }

    //insert the log to the database.
    private boolean persistPendingLog() {
        if (isStopped())
            return false;
        if (LogQueue.debugEnabled)
            LogQueue.logDebugTagged(TAG, "processPendingQueue");
        LogEntry entry = null;
        boolean hasMore = false;
        synchronized (pendingLogs) {
            if (isStopped()) {
                return false;
            }

            if (!pendingLogs.isEmpty()) {
                // Only one entry moves per pass; hasMore makes run post another pass after
                // RETRY_DELAY_MS, so a backlog drains one entry per pass.
                entry = pendingLogs.poll();
            }

            if (!pendingLogs.isEmpty()) {
                hasMore = true;
            }
        }

        if (entry != null) {
            try {
                final long id = logStore.insertLog(entry.type, entry.data);
                if (LogQueue.debugEnabled)
                    LogQueue.logDebugTagged(TAG, "insert log completed, id = " + id + ", type = " + entry.type);
                // When the returned id reaches Long.MAX_VALUE, or the database is full, the table
                // is recreated and the polled entry is not put back.
                if (id >= Long.MAX_VALUE) {
                    if (LogQueue.debugEnabled)
                        LogQueue.logDebugTagged(TAG, "recreateTableQueue");
                    logStore.recreateTable();
                }
            } catch (SQLiteFullException e) {
                if (LogQueue.debugEnabled)
                    LogQueue.logDebugTagged(TAG, "insert log catch SQLiteFullException. recreateTableQueue");
                logStore.recreateTable();
            }
        }
        return hasMore;
    }


    /**
     * Returns true when an entry was found at the cursor, which makes run come back after
     * RETRY_DELAY_MS. Returns false when there was nothing to send, leaving nextIntervalMs as the
     * wait.
     */
    private boolean scanAndSendLog() {
        boolean isContinueSend = false;
        Logger.debug("apm_debug", "scanAndSendLog begin, mMinLog: " + minLogId);
        if (isStopped())
            return false;
        //start to scan the first log
        if (LogQueue.debugEnabled)
            LogQueue.logDebugTagged(TAG, "scanAndSendLog start");

        // delete only when minLog < 0
        if (minLogId < 0 && (System.currentTimeMillis() - lastCleanupTime) > STALE_THRESHOLD_MS) {
            // A reset cursor restarts from 0 and triggers a cleanup, at most once per
            // STALE_THRESHOLD_MS. A reset within ten minutes of the last cleanup keeps minLogId at
            // -1, and the query below uses -1.
            minLogId = 0L;
            cleanExpiredLogs();
            lastCleanupTime = System.currentTimeMillis();
        }

        // Without network nothing is read or sent, and the next pass comes after the default two
        // minutes.
        if (!ApmHelper.checkNetwork(context)) {
            if (LogQueue.debugEnabled)
                LogQueue.logDebugTagged(TAG, "scanAndSendLog, no network.");
            Logger.w("apm_debug", "scanAndSendLog no network.");
            nextIntervalMs = DEFAULT_INTERVAL_MS;
            return false;
        }

        final LogEntry entry = logStore.queryLog(minLogId);
        if (entry == null) {
            // Nothing at the cursor: a cursor of 0 with an empty store sets a zero interval so run
            // goes idle. Otherwise a cursor of -1 waits two minutes, any other cursor keeps the
            // previous interval, and the cursor resets to -1.
            if (minLogId == 0L && logStore.getLogCount(null) == 0L) {
                nextIntervalMs = 0L;
                return false;
            }
            if (minLogId == -1) {
                nextIntervalMs = DEFAULT_INTERVAL_MS;
            }
            minLogId = -1;
            if (LogQueue.debugEnabled)
                LogQueue.logDebugTagged(TAG, "scanAndSendLog, minLog = " + minLogId);
            return false;
        }

        // An entry with status -999 returns true without moving the cursor or sending anything.
        if (entry.status == -999L) {
            return true;
        }

        // The cursor jumps to the found id, or steps by one when the id is not above it. For
        // example, cursor 0 and id 7 give 7, while cursor 7 and id 7 give 8. Early returns below
        // leave the entry's stored status untouched.
        if (minLogId < entry.id)
            minLogId = entry.id;
        else
            minLogId++;
        if (LogQueue.debugEnabled)
            LogQueue.logDebugTagged(TAG, "scanAndSendLog, minLog = " + minLogId + ", type = " + entry.type);

        //begin to send log
        boolean success = false;
        LogType logType = null;
        LogType.UploadConfig config = null;
        // The send label lets a dropped log leave the block with success true and go straight to
        // the status update.
        send:
        if (entry.data != null && entry.data.length > 0) {
            logType = logQueue.getSender(entry.type);
            // An unregistered type returns true without updating the stored entry.
            if (logType == null) {
                if (LogQueue.debugEnabled)
                    LogQueue.logDebugTagged(TAG, "scanAndSendLog, unknow type = " + entry.type);
                return true;
            }

            config = logType.getUploadConfig();
            LogType.ThrottleConfig tc = logType.getThrottleConfig();
            final long now = System.currentTimeMillis();
            long interval = config.getRetryInterval();

            if (tc != null) {
                // dropped logs are marked as sent without sending
                if (tc.shouldDrop()) {
                    success = true;
                    break send;
                }
                long minInterval = tc.getMinInterval();
                // Throttled: if less than minInterval has passed since this type's last send, the
                // pass returns true without sending.
                if (minInterval > 0 && now - logType.getLastSendTime() < minInterval) {
                    return true;
                }
            }

            if (interval > 0) {
                // Backoff grows linearly with retries: with retryInterval 30000 and retryCount 2,
                // the entry is held until 60 s after its last retry time.
                if (entry.retryCount > 0 && now - entry.retryTime < interval * entry.retryCount) {
                    return true;
                }
            }

            String url = logType.getSavedUrl();

            List<String> sendUrlList = config.getUrls();
            if (sendUrlList == null) {
                return true;
            }
            //mark the time of sending
            if (tc != null)
                logType.setLastSendTime(System.currentTimeMillis());

            try {
                if (LogQueue.debugEnabled) {
                    if (entry.retryCount > 0) {
                        LogQueue.logDebugTagged(TAG, "id = " + entry.id + ", retryCount = " + entry.retryCount);
                    }
                }
                // URL order: a non-empty fixed URL always wins. Next comes the URL that last
                // succeeded for this type, which is cleared on failure so a later pass rotates the
                // list. Otherwise the list entry at retryIndex is used.
                final String sendUrl = config.getFixedUrl();
                if (!TextUtils.isEmpty(sendUrl)) {
                    success = sendLogData(logType, sendUrl, entry.data);
                } else if (!TextUtils.isEmpty(url)) {
                    success = sendLogData(logType, url, entry.data);
                    //if the saved url fails to send, forget it
                    if (!success) {
                        logType.setSavedUrl("");
                    }
                } else {//try to change URL
                    if (tc != null && tc.shouldSwitchUrl()) {
                        retryIndex++;
                    }
                    // An index outside the list falls back to 0. For example, with three URLs and
                    // retryIndex 2, a switch makes it 3, which resets to the first URL.
                    if (sendUrlList.size() > retryIndex && retryIndex >= 0) {
                        url = sendUrlList.get(retryIndex);
                    } else {
                        retryIndex = 0;
                        url = sendUrlList.get(retryIndex);
                    }

                    success = sendLogData(logType, url, entry.data);
                    //remember the working url
                    if (success) {
                        logType.setSavedUrl(url);
                    }
                }
            } catch (Throwable ex) {
                // Any throwable from sending leaves success false, so it counts as a failed
                // attempt; it is only reported when debug logging is on.
                LogQueue.logDebugTagged(TAG, "send log exception: " + ex);
            }
        } else {
            isContinueSend = true;
        }

        // Once stopped, the status update and onSendResult are skipped.
        if (isStopped())
            return true;

        //note: update the request status so that it can be sent the next time it is scanned
        if (isContinueSend) {
            // Entries with empty data are marked successful with zero retention and retry limits,
            // and onSendResult is not called for them.
            logStore.updateLogStatus(entry.id, true, 0, 0);
        } else {
            // When updateLogStatus returns true, the next wait is retryInterval times (retryCount
            // + 1), capped at two minutes. For example, 30 s with retryCount 1 gives 60 s, and
            // retryCount 4 gives 150 s, cut to 120 s. A zero retryInterval keeps the previous
            // wait, still capped.
            if (logStore.updateLogStatus(entry.id, success, config.getRetentionTime(), config.getMaxRetryCount())) {
                // status updated, back off by retry interval times retry count, at most the default interval
                long newInterval = config.getRetryInterval() * (entry.retryCount + 1);
                if (newInterval > 0) {
                    nextIntervalMs = newInterval;
                }
                nextIntervalMs = Math.min(DEFAULT_INTERVAL_MS, nextIntervalMs);
            } else {
                // A false result waits the full default interval.
                nextIntervalMs = DEFAULT_INTERVAL_MS;
            }
            // The LogType is told the outcome for every sent or dropped entry.
            logType.onSendResult(entry.data, success);

            if (LogQueue.debugEnabled) {
                LogQueue.logDebugTagged(TAG, "id = " + entry.id + ", send " + (success ? "success" : "failed"));
            }
        }
        return true;
    }

    //send data, if the data or url is empty, return false
    private boolean sendLogData(LogType logType, String url, byte[] data) throws UnsupportedEncodingException {
        // Returns false without calling send for empty data, a null type or an empty URL. The
        // UTF-8 decode for the debug line is the only source of the declared exception.
        if (data == null || data.length <= 0 || logType == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (LogQueue.debugEnabled) {
            LogQueue.logDebugTagged(TAG, "send data: " + new String(data, ApmHelper.CHARSET_UTF8));
        }
        return logType.send(url, data);
    }

    @Override
    public void run() {
        // Marks the pass as running so wakeUp calls made meanwhile do not post a second pass;
        // every exit path clears the flag again.
        running = true;
        if (LogQueue.debugEnabled)
            LogQueue.logDebugTagged(TAG, "LogSender stop? " + isStopped());
        boolean handled = false;
        // A stopped sender exits without posting another pass; only schedule or wakeUp start it
        // again.
        if (isStopped()) {
            running = false;
            return;
        }
        // The |= keeps both results, so run comes back after RETRY_DELAY_MS if either step did
        // work.
        handled |= persistPendingLog();//save pending log
        if (isStopped()) {
            running = false;
            return;
        }
        handled |= scanAndSendLog();//send log, if handled, continue, else wait for nextIntervalMs
        if (isStopped()) {
            running = false;
            return;
        }
        if (LogQueue.debugEnabled)
            LogQueue.logDebugTagged(TAG, "LogSender run handled? " + handled + ", interval: " + nextIntervalMs);
        if (handled) {//continue to run, RETRY_DELAY_MS later.
            scheduleRun(RETRY_DELAY_MS);
            running = false;
            return;
        }
        // A zero interval means the store is empty. The sender then stays idle until wakeUp, unless
        // a log came in during this pass (its wakeUp found the sender running).
        running = false;
        if (scheduler != null && (nextIntervalMs != 0 || !pendingLogs.isEmpty())) {
            scheduleRun(nextIntervalMs);
        }
    }

    //handle message after delay "delay" ms
    private void scheduleRun(long delay) {
        if (scheduler != null) {
            scheduler.removeTask(this);
            scheduler.postDelayed(this, delay);
        }
    }

    private boolean isStopped() {
        return stopped.get();
    }

    //awaken worker thread to run
    void wakeUp() {
        // While a pass is running nothing is posted here; the pass itself checks pendingLogs
        // before going idle, so the new entry still gets handled.
        if (!isRunning())
            schedule();
        if (LogQueue.debugEnabled)
            LogQueue.logDebugTagged(TAG, "LogSender awaken");
    }

    void releaseAndStop() {
        // Cancels queued passes and releases the database. A pass already running stops at its
        // next isStopped check, because LogQueue sets the flag before calling this.
        cancelScheduled();
        logStore.release();
    }

    @Override
    public String getName() {
        // restartCount only grows while debug is on, so only then does the name carry the count of
        // schedule calls.
        if (LogQueue.debugEnabled)
            return TAG + restartCount;
        return TAG;
    }

    @Override
    public PoolType getPoolType() {
        return PoolType.IO;
    }

    public void schedule() {
        if (scheduler != null) {
            if (LogQueue.debugEnabled)
                restartCount++;
            // Posts a pass with no delay, removing this task from the scheduler first, as
            // scheduleRun does.
            scheduler.removeTask(this);
            scheduler.post(this);
        }
    }

    public void cancelScheduled() {
        if (scheduler != null) {
            scheduler.removeTask(this);
        }
    }

    public boolean isRunning() {
        return running;
    }

    private boolean hasScheduledTask() {
        return scheduler != null && scheduler.hasTask(this);
    }

    static final String KEY_MAGIC_TAG = "magic_tag";
    static final String KEY_SUCCESS = "success";
    static final String KEY_LOG_QUEUE = "log_queue";
    static final String KEY_MESSAGE = "message";

}
