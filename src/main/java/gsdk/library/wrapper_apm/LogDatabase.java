package gsdk.library.wrapper_apm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The LogQueue's store: logs wait in a table until sent, with their failed sends. A sent log or one
 * out of retries is deleted.
 */
final class LogDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "queue";
    private static LogDatabase instance;

    static synchronized LogDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LogDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private LogDatabase(Context context) {
        super(context, "apm_log_queue.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT,"
                + " data BLOB, timestamp INTEGER, retry_count INTEGER DEFAULT 0, retry_time INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    synchronized long insertLog(String type, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", data);
        values.put("timestamp", System.currentTimeMillis());
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** The first log after the id, or null. */
    synchronized LogEntry queryLog(long afterId) {
        try (Cursor c = getReadableDatabase().query(TABLE, null, "_id > ?", new String[]{String.valueOf(afterId)},
                null, null, "_id ASC", "1")) {
            if (!c.moveToFirst()) {
                return null;
            }
            LogEntry entry = new LogEntry(c.getString(c.getColumnIndexOrThrow("type")),
                    c.getBlob(c.getColumnIndexOrThrow("data")));
            entry.id = c.getLong(c.getColumnIndexOrThrow("_id"));
            entry.retryCount = c.getInt(c.getColumnIndexOrThrow("retry_count"));
            entry.retryTime = c.getLong(c.getColumnIndexOrThrow("retry_time"));
            return entry;
        }
    }

    /** Logs of the type (all when null). */
    synchronized long getLogCount(String type) {
        return type == null ? DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE)
                : DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "type = ?", new String[]{type});
    }

    /**
     * Deletes the logs of the type (all when null) that failed maxRetryCount times or are older
     * than retentionMs; a limit of 0 or less is none.
     */
    synchronized void deleteLogs(String type, int maxRetryCount, long retentionMs) {
        StringBuilder where = new StringBuilder();
        java.util.List<String> args = new java.util.ArrayList<>();
        if (maxRetryCount > 0) {
            where.append("retry_count >= ?");
            args.add(String.valueOf(maxRetryCount));
        }
        if (retentionMs > 0) {
            where.append(where.length() > 0 ? " OR " : "").append("timestamp < ?");
            args.add(String.valueOf(System.currentTimeMillis() - retentionMs));
        }
        if (where.length() == 0) {
            return;
        }
        String selection = "(" + where + ")";
        if (type != null) {
            selection += " AND type = ?";
            args.add(type);
        }
        getWritableDatabase().delete(TABLE, selection, args.toArray(new String[0]));
    }

    /**
     * Records a send: a sent log is deleted, a failed one counts the failure and is deleted once it
     * reached maxRetryCount or is older than retentionMs. True when the log stays for a retry.
     */
    synchronized boolean updateLogStatus(long id, boolean success, long retentionMs, int maxRetryCount) {
        SQLiteDatabase db = getWritableDatabase();
        String[] idArg = {String.valueOf(id)};
        if (success) {
            db.delete(TABLE, "_id = ?", idArg);
            return false;
        }
        db.execSQL("UPDATE " + TABLE + " SET retry_count = retry_count + 1, retry_time = ? WHERE _id = ?",
                new Object[]{System.currentTimeMillis(), id});
        java.util.List<String> args = new java.util.ArrayList<>();
        args.add(String.valueOf(id));
        String limits = "0";
        if (maxRetryCount > 0) {
            limits += " OR retry_count >= ?";
            args.add(String.valueOf(maxRetryCount));
        }
        if (retentionMs > 0) {
            limits += " OR timestamp < ?";
            args.add(String.valueOf(System.currentTimeMillis() - retentionMs));
        }
        return db.delete(TABLE, "_id = ? AND (" + limits + ")", args.toArray(new String[0])) == 0;
    }

    synchronized void recreateTable() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    synchronized void release() {
        close();
        synchronized (LogDatabase.class) {
            instance = null;
        }
    }
}
