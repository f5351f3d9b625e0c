/*
 * Room DAO over notify_order_info: rows are written and deleted by orderId and listed by
 * sdkOpenId.
 */
package com.bytedance.ttgame.channel.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NotifyServerOrderInfoDao {

    /**
     * A row with the same orderId is replaced rather than causing a conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNotifyOrder(NotifyOrderInfoData notifyOrderInfoData);

    @Query("delete from notify_order_info where orderId=:orderId")
    void deleteOrderInfo(String orderId);

    /**
     * Returns an empty list when no row has this sdkOpenId.
     */
    @Query("select * from notify_order_info WHERE sdkOpenId = :sdkOpenId")
    List<NotifyOrderInfoData> getAllFailedNotifyData(String sdkOpenId);
}
