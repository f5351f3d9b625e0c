package com.bytedance.ttgame.module.database.api;

/**
 * The last cloud config answer, kept as one row.
 */
public interface RequestCloudDao {
    RequestCloudData getLast();

    RequestCloudData getLastWithThread();

    void insert(RequestCloudData data);
}
