package com.bytedance.ttgame.channel.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pending server notifications of paid orders: stored per user, replaced by order id, dropped once notified. */
@RunWith(RobolectricTestRunner.class)
public class ChannelOrderNotifyDbTest {
    private ChannelDatabase db;

    @Before
    public void open() {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ChannelDatabase.class, "channel-test.db")
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    private static NotifyOrderInfoData order(String openId, String orderId) {
        NotifyOrderInfoData data = new NotifyOrderInfoData();
        data.sdkOpenId = openId;
        data.orderId = orderId;
        return data;
    }

    @Test
    public void pendingOrdersAreKeptPerUserUntilNotified() {
        NotifyServerOrderInfoDao dao = db.requestNotifyOrderDao();
        dao.insertNotifyOrder(order("u1", "o1"));
        dao.insertNotifyOrder(order("u1", "o2"));
        dao.insertNotifyOrder(order("u2", "o3"));
        // the same order stored again replaces the row, now under its new user
        dao.insertNotifyOrder(order("u2", "o2"));

        List<NotifyOrderInfoData> u1 = dao.getAllFailedNotifyData("u1");
        assertEquals(1, u1.size());
        assertEquals("o1", u1.get(0).orderId);
        assertEquals(2, dao.getAllFailedNotifyData("u2").size());

        dao.deleteOrderInfo("o1");
        assertTrue(dao.getAllFailedNotifyData("u1").isEmpty());
        assertEquals(2, dao.getAllFailedNotifyData("u2").size());
    }

    @Test
    public void storedOrdersSurviveReopening() {
        db.requestNotifyOrderDao().insertNotifyOrder(order("u9", "o9"));
        db.close();
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ChannelDatabase.class, "channel-test.db")
                .allowMainThreadQueries().build();
        assertEquals("o9", db.requestNotifyOrderDao().getAllFailedNotifyData("u9").get(0).orderId);
    }
}
