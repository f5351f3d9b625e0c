/*
 * Room DAO implementation that turns each NotifyServerOrderInfoDao call into SQLite work on the
 * given RoomDatabase. Inserts go through an EntityInsertionAdapter and deletes through a reusable
 * SharedSQLiteStatement, each in its own transaction. The query binds one argument and maps every
 * cursor row into a new NotifyOrderInfoData. Each public method first calls PatchProxy.proxy and
 * runs the Room code only when that returns null.
 */
package com.bytedance.ttgame.channel.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public final class NotifyServerOrderInfoDao_Impl implements NotifyServerOrderInfoDao {
    /**
     * Passed to every PatchProxy.proxy call in this class. On a non-null result the method returns
     * at once, and the query method returns the proxy's result instead of reading the database.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<NotifyOrderInfoData> __insertionAdapterOfNotifyOrderInfoData;
    /**
     * Compiled once and shared across calls, so each acquire must be matched by a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteOrderInfo;

    public NotifyServerOrderInfoDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfNotifyOrderInfoData = new EntityInsertionAdapter(roomDatabase) {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Untyped overload reached through the adapter's generic signature; it casts and
            // forwards to the typed bind below.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                if (PatchProxy.proxy(new Object[]{supportSQLiteStatement, obj}, this, changeQuickRedirect, false, "1599c32d7e30b7611d9bc04a717eb04e") != null) {
                    return;
                }
                bind(supportSQLiteStatement, (NotifyOrderInfoData) obj);
            }

            public String createQuery() {
                // The column order here fixes the bind indexes: 1 is orderId and 2 is sdkOpenId.
                return "INSERT OR REPLACE INTO `notify_order_info` (`orderId`,`sdkOpenId`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, NotifyOrderInfoData notifyOrderInfoData) {
                if (PatchProxy.proxy(new Object[]{supportSQLiteStatement, notifyOrderInfoData}, this, changeQuickRedirect, false, "7654219529c6722c36d1e6748bd6c4fa") != null) {
                    return;
                }
                // Null fields are bound as SQL NULL rather than skipped, so both placeholders
                // always receive a value.
                if (notifyOrderInfoData.orderId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, notifyOrderInfoData.orderId);
                }
                if (notifyOrderInfoData.sdkOpenId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, notifyOrderInfoData.sdkOpenId);
                }
            }
        };
        this.__preparedStmtOfDeleteOrderInfo = new SharedSQLiteStatement(roomDatabase) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String createQuery() {
                return "delete from notify_order_info where orderId=?";
            }
        };
    }

    public void insertNotifyOrder(NotifyOrderInfoData notifyOrderInfoData) {
        if (PatchProxy.proxy(new Object[]{notifyOrderInfoData}, this, changeQuickRedirect, false, "d5a26f824d229950bfa37cab33fe5e51") != null) {
            return;
        }
        // Fails fast when called inside a suspending Room transaction, where this blocking call is
        // not allowed.
        this.__db.assertNotSuspendingTransaction();
        // endTransaction in the finally block commits only if setTransactionSuccessful ran, so an
        // exception from insert leaves the table unchanged.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfNotifyOrderInfoData.insert(notifyOrderInfoData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void deleteOrderInfo(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, "7ba9089b720a183468b965cb1b67c09f") != null) {
            return;
        }
        this.__db.assertNotSuspendingTransaction();
        // The value is bound before the transaction starts. The release in finally returns the
        // statement for reuse even when the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteOrderInfo.acquire();
        if (orderId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, orderId);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteOrderInfo.release(acquire);
        }
    }

    public List<NotifyOrderInfoData> getAllFailedNotifyData(String sdkOpenId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sdkOpenId}, this, changeQuickRedirect, false, "2840c345bd4b5535dfec7361c540cbf5");
        if (proxy != null) {
            return (List) proxy.result;
        }
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from notify_order_info WHERE sdkOpenId = ?", 1);
        // A null sdkOpenId binds NULL, and since "= NULL" matches no row in SQLite, the result is
        // then an empty list.
        if (sdkOpenId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, sdkOpenId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Columns are found by name once, so the mapping does not depend on the column order
            // that select * returns.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "orderId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "sdkOpenId");
            // The list is sized from the row count. With zero rows the loop never runs and an
            // empty list is returned.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                NotifyOrderInfoData notifyOrderInfoData = new NotifyOrderInfoData();
                notifyOrderInfoData.orderId = query.getString(columnIndexOrThrow);
                notifyOrderInfoData.sdkOpenId = query.getString(columnIndexOrThrow2);
                arrayList.add(notifyOrderInfoData);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query object released even if mapping a row throws.
            query.close();
            acquire.release();
        }
    }
}
