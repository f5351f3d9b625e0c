/*
 * Room database at schema version 1 whose only entity is NotifyOrderInfoData, with schema export
 * turned off. requestNotifyOrderDao gives access to that table.
 */
package com.bytedance.ttgame.channel.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.meituan.robust.ChangeQuickRedirect;

@Database(entities = {NotifyOrderInfoData.class}, version = 1, exportSchema = false)
public abstract class ChannelDatabase extends RoomDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract NotifyServerOrderInfoDao requestNotifyOrderDao();
}
