package com.bytedance.ttgame.channel.dao;

import androidx.room.Room;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

/**
 * Holds the one ChannelDatabase of the app (pending server order notifications).
 */
public class ChannelDbManager {
    private static final String DB_NAME = "gsdk_channel.db";
    private static volatile ChannelDbManager sInstance;
    private final ChannelDatabase sdkDatabase;

    private ChannelDbManager() {
        sdkDatabase = Room.databaseBuilder(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                ChannelDatabase.class, DB_NAME).build();
    }

    public static ChannelDbManager getInstance() {
        if (sInstance == null) {
            synchronized (ChannelDbManager.class) {
                if (sInstance == null) {
                    sInstance = new ChannelDbManager();
                }
            }
        }
        return sInstance;
    }

    public ChannelDatabase getSdkDatabase() {
        return sdkDatabase;
    }
}
