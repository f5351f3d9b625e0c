package gsdk.library.wrapper_applog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The event log's database: sessions with their pages, events and misc logs, kept until the log server
 * has taken them.
 */
public class ClientCallback {
    private static volatile String dbName = "ss_app_log.db";
    private static ClientCallback instance;
    private final Helper helper;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE session (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, start_time INTEGER, "
                    + "event_index INTEGER, last_active INTEGER, app_version TEXT, version_code INTEGER, "
                    + "non_page INTEGER, launch_sent INTEGER DEFAULT 0, ended INTEGER DEFAULT 0, "
                    + "terminate_sent INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE page (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER, name TEXT, "
                    + "duration INTEGER, timestamp INTEGER)");
            db.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER, category TEXT, "
                    + "tag TEXT, label TEXT, value INTEGER, ext_value INTEGER, ext_json TEXT, user_id INTEGER, "
                    + "timestamp INTEGER, event_index INTEGER)");
            db.execSQL("CREATE TABLE misc_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER, "
                    + "log_type TEXT, value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** What one upload holds, and the rows it came from. */
    static final class Batch {
        final JSONArray launch = new JSONArray();
        final JSONArray terminate = new JSONArray();
        final JSONArray event = new JSONArray();
        final JSONArray eventV3 = new JSONArray();
        final JSONArray logData = new JSONArray();
        final List<Long> launchIds = new ArrayList<>();
        final List<Long> terminateIds = new ArrayList<>();
        final List<String> terminateUuids = new ArrayList<>();
        final List<Long> eventIds = new ArrayList<>();
        final List<Long> miscIds = new ArrayList<>();

        boolean isEmpty() {
            return launchIds.isEmpty() && terminateIds.isEmpty() && eventIds.isEmpty() && miscIds.isEmpty();
        }
    }

    private ClientCallback(Context context) {
        helper = new Helper(context.getApplicationContext(), dbName);
    }

    public static void setDbName(String name) {
        dbName = name;
    }

    public static synchronized ClientCallback getInstance(Context context) {
        if (instance == null) {
            instance = new ClientCallback(context);
        }
        return instance;
    }

    public static synchronized void close() {
        if (instance != null) {
            instance.helper.close();
            instance = null;
        }
    }

    public synchronized long insertSession(AccountDelegate session) {
        ContentValues values = new ContentValues();
        values.put("uuid", session.uuid);
        values.put("start_time", session.startTime);
        values.put("event_index", session.eventIndex);
        values.put("last_active", session.lastActiveTime);
        values.put("app_version", session.appVersion);
        values.put("version_code", session.versionCode);
        values.put("non_page", session.nonPage ? 1 : 0);
        return helper.getWritableDatabase().insert("session", null, values);
    }

    public synchronized long insertEvent(EventReporter event) {
        ContentValues values = new ContentValues();
        values.put("session_id", event.sessionId);
        values.put("category", event.category);
        values.put("tag", event.tag);
        values.put("label", event.label);
        values.put("value", event.value);
        values.put("ext_value", event.extValue);
        values.put("ext_json", event.extJson);
        values.put("user_id", event.userId);
        values.put("timestamp", event.timestamp);
        values.put("event_index", event.eventIndex);
        return helper.getWritableDatabase().insert("event", null, values);
    }

    /** Keeps a page view; its end is the session's last activity. */
    public synchronized void insertPage(StreamChannel page, long time) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("session_id", page.sessionId);
        values.put("name", page.name);
        values.put("duration", page.duration);
        values.put("timestamp", time);
        db.insert("page", null, values);
        ContentValues active = new ContentValues();
        active.put("last_active", time);
        db.update("session", active, "_id = ?", new String[]{String.valueOf(page.sessionId)});
    }

    public synchronized long insertMiscLog(long sessionId, String logType, String value) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("log_type", logType);
        values.put("value", value);
        return helper.getWritableDatabase().insert("misc_log", null, values);
    }

    /** The newest session after the given id that has not ended, or null. */
    public synchronized AccountDelegate getLastSession(long afterId) {
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT _id, uuid, start_time, event_index, "
                + "last_active, app_version, version_code, non_page FROM session WHERE ended = 0 AND _id > ? "
                + "ORDER BY _id DESC LIMIT 1", new String[]{String.valueOf(afterId)})) {
            if (!c.moveToFirst()) {
                return null;
            }
            AccountDelegate session = new AccountDelegate();
            session.id = c.getLong(0);
            session.uuid = c.getString(1);
            session.startTime = c.getLong(2);
            session.eventIndex = c.getLong(3);
            session.lastActiveTime = c.getLong(4);
            session.appVersion = c.getString(5);
            session.versionCode = c.getInt(6);
            session.nonPage = c.getInt(7) != 0;
            return session;
        }
    }

    /** The session is over; its terminate is due. */
    synchronized void endSession(long id, long lastActiveTime) {
        helper.getWritableDatabase().execSQL("UPDATE session SET ended = 1, last_active = MAX(last_active, ?) "
                + "WHERE _id = ?", new Object[]{lastActiveTime, id});
    }

    /** Up to limit events and misc logs, with the launches and terminates not yet sent. */
    synchronized Batch readBatch(int limit) throws JSONException {
        SQLiteDatabase db = helper.getReadableDatabase();
        Batch batch = new Batch();
        try (Cursor c = db.rawQuery("SELECT _id, uuid, start_time, event_index FROM session "
                + "WHERE launch_sent = 0 AND non_page = 0", null)) {
            while (c.moveToNext()) {
                JSONObject launch = new JSONObject();
                launch.put("session_id", c.getString(1));
                launch.put("datetime", AppLog.formatDateTime(c.getLong(2)));
                launch.put("local_time_ms", c.getLong(2));
                launch.put("tea_event_index", c.getLong(3));
                batch.launch.put(launch);
                batch.launchIds.add(c.getLong(0));
            }
        }
        try (Cursor c = db.rawQuery("SELECT _id, uuid, start_time, last_active, non_page FROM session "
                + "WHERE ended = 1 AND terminate_sent = 0", null)) {
            while (c.moveToNext()) {
                JSONObject terminate = new JSONObject();
                terminate.put("session_id", c.getString(1));
                terminate.put("datetime", AppLog.formatDateTime(c.getLong(3)));
                terminate.put("local_time_ms", c.getLong(3));
                terminate.put("duration", Math.max(1L, (c.getLong(3) - c.getLong(2)) / 1000L));
                terminate.put("is_background", c.getInt(4) != 0);
                terminate.put("activites", pages(db, c.getLong(0)));
                batch.terminate.put(terminate);
                batch.terminateIds.add(c.getLong(0));
                batch.terminateUuids.add(c.getString(1));
            }
        }
        try (Cursor c = db.rawQuery("SELECT e._id, e.category, e.tag, e.label, e.value, e.ext_value, e.ext_json, "
                + "e.user_id, e.timestamp, e.event_index, s.uuid FROM event e LEFT JOIN session s "
                + "ON e.session_id = s._id ORDER BY e._id LIMIT ?", new String[]{String.valueOf(limit)})) {
            while (c.moveToNext()) {
                JSONObject ext = c.isNull(6) ? new JSONObject() : new JSONObject(c.getString(6));
                JSONObject event = new JSONObject();
                if ("event_v3".equalsIgnoreCase(c.getString(1))) {
                    ext.remove("_event_v3");
                    event.put("event", c.getString(2));
                    event.put("params", ext);
                    batch.eventV3.put(event);
                } else {
                    for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        event.put(key, ext.get(key));
                    }
                    event.put("category", c.getString(1));
                    event.put("tag", c.getString(2));
                    event.put("label", c.getString(3));
                    event.put("value", c.getLong(4));
                    event.put("ext_value", c.getLong(5));
                    batch.event.put(event);
                }
                if (c.getLong(7) > 0L) {
                    event.put("user_id", c.getLong(7));
                }
                event.put("session_id", c.getString(10));
                event.put("datetime", AppLog.formatDateTime(c.getLong(8)));
                event.put("local_time_ms", c.getLong(8));
                event.put("tea_event_index", c.getLong(9));
                batch.eventIds.add(c.getLong(0));
            }
        }
        try (Cursor c = db.rawQuery("SELECT m._id, m.log_type, m.value, s.uuid FROM misc_log m LEFT JOIN session s "
                + "ON m.session_id = s._id ORDER BY m._id LIMIT ?", new String[]{String.valueOf(limit)})) {
            while (c.moveToNext()) {
                JSONObject log = new JSONObject(c.getString(2));
                log.put("log_type", c.getString(1));
                log.put("session_id", c.getString(3));
                batch.logData.put(log);
                batch.miscIds.add(c.getLong(0));
            }
        }
        return batch;
    }

    private static JSONArray pages(SQLiteDatabase db, long sessionId) throws JSONException {
        JSONArray pages = new JSONArray();
        try (Cursor c = db.rawQuery("SELECT name, duration, timestamp FROM page WHERE session_id = ? ORDER BY _id",
                new String[]{String.valueOf(sessionId)})) {
            while (c.moveToNext()) {
                pages.put(new JSONObject().put("name", c.getString(0)).put("duration", c.getInt(1))
                        .put("datetime", AppLog.formatDateTime(c.getLong(2))));
            }
        }
        return pages;
    }

    /** The server has the batch: its launches and terminates are sent, its logs gone; done sessions go too. */
    synchronized void markSent(Batch batch) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (long id : batch.launchIds) {
                db.execSQL("UPDATE session SET launch_sent = 1 WHERE _id = ?", new Object[]{id});
            }
            for (long id : batch.terminateIds) {
                db.execSQL("UPDATE session SET terminate_sent = 1 WHERE _id = ?", new Object[]{id});
            }
            for (long id : batch.eventIds) {
                db.delete("event", "_id = ?", new String[]{String.valueOf(id)});
            }
            for (long id : batch.miscIds) {
                db.delete("misc_log", "_id = ?", new String[]{String.valueOf(id)});
            }
            String done = "SELECT _id FROM session WHERE terminate_sent = 1 AND _id NOT IN (SELECT session_id FROM event) "
                    + "AND _id NOT IN (SELECT session_id FROM misc_log)";
            db.execSQL("DELETE FROM page WHERE session_id IN (" + done + ")");
            db.execSQL("DELETE FROM session WHERE _id IN (" + done + ")");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
