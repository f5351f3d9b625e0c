package gsdk.library.wrapper_sdk_monitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The monitor's SQLite event database: EventReporter2 saves its batches here, one row an event.
 */
public class EventStore extends SQLiteOpenHelper {
    private static final String NAME = "sdk_monitor_events.db";
    private static final int VERSION = 1;
    private static volatile EventStore instance;

    private EventStore(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static EventStore getInstance(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, aid TEXT, type TEXT,"
                + " table_name TEXT, data TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves the batch of the app id in one transaction. */
    public void saveEvents(String appId, List<MonitorEvent> events) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MonitorEvent event : events) {
                ContentValues values = new ContentValues();
                values.put("aid", event.appId != null ? event.appId : appId);
                values.put("type", event.type);
                values.put("table_name", event.table);
                values.put("data", event.data);
                values.put("time", event.time);
                db.insertOrThrow("events", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
