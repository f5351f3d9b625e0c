package com.bytedance.ttgame.channel.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ChannelDatabase (version 1, one table notify_order_info), in the form
 * room-compiler generates beside NotifyServerOrderInfoDao_Impl.
 */
public final class ChannelDatabase_Impl extends ChannelDatabase {
    private volatile NotifyServerOrderInfoDao _notifyServerOrderInfoDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `notify_order_info` (`orderId` TEXT NOT NULL, `sdkOpenId` TEXT, PRIMARY KEY(`orderId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd885db3d7aba6871451da8327058ab4c')");
            }

            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `notify_order_info`");
                List<? extends RoomDatabase.Callback> callbacks = ChannelDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback c : callbacks) {
                        c.onDestructiveMigration(db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> callbacks = ChannelDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback c : callbacks) {
                        c.onCreate(db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase db) {
                ChannelDatabase_Impl.this.mDatabase = db;
                ChannelDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbacks = ChannelDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback c : callbacks) {
                        c.onOpen(db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
                columns.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("sdkOpenId", new TableInfo.Column("sdkOpenId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo info = new TableInfo("notify_order_info", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, "notify_order_info");
                if (!info.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "notify_order_info(com.bytedance.ttgame.channel.dao.NotifyOrderInfoData).\n Expected:\n" + info + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d885db3d7aba6871451da8327058ab4c", "d885db3d7aba6871451da8327058ab4c");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "notify_order_info");
    }

    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `notify_order_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(NotifyServerOrderInfoDao.class, Collections.<Class<?>>emptyList());
        return converters;
    }

    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    public NotifyServerOrderInfoDao requestNotifyOrderDao() {
        if (this._notifyServerOrderInfoDao != null) {
            return this._notifyServerOrderInfoDao;
        }
        synchronized (this) {
            if (this._notifyServerOrderInfoDao == null) {
                this._notifyServerOrderInfoDao = new NotifyServerOrderInfoDao_Impl(this);
            }
            return this._notifyServerOrderInfoDao;
        }
    }
}
