/*
 * Room entity and Gson-serialisable record for one row of notify_order_info, pairing an order id
 * with the sdkOpenId that rows are looked up by.
 */
package com.bytedance.ttgame.channel.dao;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
@Entity(tableName = "notify_order_info")
public class NotifyOrderInfoData implements Serializable {
    @ColumnInfo(name = "sdkOpenId")
    @SerializedName("sdkOpenId")
    public String sdkOpenId;
    /**
     * As the primary key, an insert with an existing orderId overwrites that row under the DAO's
     * REPLACE strategy.
     */
    @ColumnInfo(name = "orderId")
    @SerializedName("orderId")
    @PrimaryKey
    @NonNull
    public String orderId;
}
