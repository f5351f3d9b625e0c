package com.bytedance.ttgame.channel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;

import com.bytedance.ttgame.channel.ChannelInitStartPathTest;
import com.bytedance.ttgame.channel.RealChannel;
import com.bytedance.ttgame.channel.dao.ChannelDbManager;
import com.bytedance.ttgame.channel.dao.NotifyOrderInfoData;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.AccountService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.elderex.ogame.GameApplication;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The paid-order notice the account service sends for a channel that names a notice server and
 * asks for a resend after each login (the Aligames channel names none): the notice reaches the
 * server, the order stays stored while the server asks for it again and is sent again at the next
 * login, and is dropped once the server needs no more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelOrderNotifyStartPathTest.NotifyingChannelApplication.class)
public class ChannelOrderNotifyStartPathTest {
    /** The Aligames channel with the notice server and login-time resend an aggregated channel gives. */
    public static class NotifyingChannel extends RealChannel {
        @Override
        public String noticeServerUrl() {
            return ChannelConstants.GSDK_SERVER_URL + "/gsdk/payment/notify";
        }

        @Override
        public boolean isNeedloginNotifyServerOrderInfo() {
            return true;
        }

        @Override
        public IChannelCallback<String> getGsdkLoginSuccCallback() {
            return (code, data) -> {
            };
        }
    }

    /** The game's Application, its account service given that channel before the SDK starts. */
    public static class NotifyingChannelApplication extends GameApplication {
        @Override
        public void onCreate() {
            ((AccountService) ModuleManager.INSTANCE.getService(IAccountService.class)).setRealChannel(new NotifyingChannel());
            super.onCreate();
        }
    }

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static List<String> notified() {
        List<String> orders = new ArrayList<>();
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.endsWith("/gsdk/payment/notify")) {
                assertFalse(r.params().get("access_token").isEmpty());
                orders.add(r.params().get("order_id"));
            }
        }
        return orders;
    }

    /** The user's orders stored for a notice (read off the main thread, as Room requires). */
    private static List<String> stored(String openId) {
        List<String> orders = new ArrayList<>();
        Thread read = new Thread(() -> {
            for (NotifyOrderInfoData data : ChannelDbManager.getInstance().getSdkDatabase().requestNotifyOrderDao().getAllFailedNotifyData(openId)) {
                orders.add(data.orderId);
            }
        });
        read.start();
        try {
            read.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return orders;
    }

    @Test
    public void paidOrdersAreToldToTheServerAndToldAgainAfterLoginWhileItAsks() throws Exception {
        assertTrue(ChannelInitStartPathTest.await(() -> ChannelInitStartPathTest.launchLogged("backend")));
        Activity activity = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get();
        String openId = ChannelPayStartPathTest.login(activity);

        // Paid: the channel's own order id, which the server has not heard of from the channel yet.
        UCGameSdk.defaultSdk().setNextPayPaid(true);
        ChannelPayStartPathTest.Results<RocketPayResult> paid = new ChannelPayStartPathTest.Results<>();
        RocketCn.getInstance().pay(activity, ChannelPayStartPathTest.payInfo(openId, "gem_60"), paid);
        String channelOrder = paid.take(true).getGameOrderId();
        assertTrue(ChannelInitStartPathTest.await(() -> notified().contains(channelOrder)));

        // The server asks for it again: it stays stored, and the next login sends it again.
        int told = notified().size();
        ChannelPayStartPathTest.login(activity);
        assertTrue(ChannelInitStartPathTest.await(() -> notified().size() > told));
        assertEquals(List.of(channelOrder), new ArrayList<>(new java.util.LinkedHashSet<>(notified())));

        // Not paid (the player came back): the server's own order, which needs no second notice.
        ChannelPayStartPathTest.Results<RocketPayResult> back = new ChannelPayStartPathTest.Results<>();
        RocketCn.getInstance().pay(activity, ChannelPayStartPathTest.payInfo(openId, "gem_60"), back);
        String serverOrder = back.take(true).getGameOrderId();
        assertTrue(ChannelInitStartPathTest.await(() -> notified().contains(serverOrder)));
        assertTrue(ChannelInitStartPathTest.await(() -> stored(openId).equals(List.of(channelOrder))));
    }
}
