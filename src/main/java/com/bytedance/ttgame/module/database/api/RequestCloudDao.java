package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;

/**
 * The last cloud config answer, kept as one row.
 */
public interface RequestCloudDao {
    LiveData<RequestCloudData> getLast();

    RequestCloudData getLastWithThread();

    void insert(RequestCloudData data);
}
