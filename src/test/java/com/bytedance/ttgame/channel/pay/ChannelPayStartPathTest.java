package com.bytedance.ttgame.channel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.gundam.sdk.shell.open.OrderInfo;

import com.bytedance.ttgame.channel.ChannelInitStartPathTest;
import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil;
import com.elderex.ogame.GameApplication;
import com.ss.android.common.lib.AppLogNewUtils;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * Pay and goods from the game's call (RocketCn): the order is created on the stand-in server and
 * paid through the Aligames channel, whose stand-in answers unpaid; the goods query; and the
 * server's refusals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ChannelPayStartPathTest {
    private Activity activity;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void start() throws Exception {
        assertTrue(ChannelInitStartPathTest.await(() -> ChannelInitStartPathTest.launchLogged("backend")));
        activity = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get();
    }

    static String login(Activity activity) throws Exception {
        // Two logins within half a second count as one tap; the clock restarts for each test.
        Field lastTap = AntiShakeUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        Results<UserInfoResult> login = new Results<>();
        RocketCn.getInstance().login(activity, login);
        assertEquals(0, login.take(true).gsdkError.getCode());
        return RocketCn.getInstance().getSdkOpenId(activity);
    }

    private static org.json.JSONObject logged(String name) {
        for (AppLogNewUtils.Event event : AppLogNewUtils.events()) {
            if (event.name.equals(name)) {
                return event.params;
            }
        }
        return null;
    }

    static RocketPayInfo payInfo(String openId, String productId) {
        RocketPayInfo info = new RocketPayInfo();
        info.setSdkOpenId(openId);
        info.setProductId(productId);
        info.setServerId("s1");
        info.setRoleId("r1");
        info.setRoleName("勇者");
        info.setRoleLevel("12");
        info.setExtraInfo("game-order-77");
        return info;
    }

    @Test
    public void payCreatesTheOrderAndTheChannelSendsThePlayerBackToWaitForTheResult() throws Exception {
        // The game's main activity is made again (the player came back to the game): the channel
        // answers once all the same.
        activity = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get();
        String openId = login(activity);
        Results<RocketPayResult> pay = new Results<>();
        RocketCn.getInstance().pay(activity, payInfo(openId, "gem_300"), pay);

        RocketPayResult result = pay.take(true);
        assertEquals(0, result.gsdkError.getCode());
        assertEquals("用户离开支付界面返回游戏,请等待支付结果", result.gsdkError.getMessage());
        assertEquals("gem_300", result.getGameProductId());
        // The channel paid (or not) the order the server created for this user and product.
        StandInServer.Request created = null;
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.endsWith("/gsdk/payment/create_order")) {
                created = r;
            }
        }
        assertNotNull(created);
        assertEquals(openId, created.params().get("sdk_open_id"));
        assertEquals("aligames", created.params().get("channel_id"));
        assertEquals("game-order-77", created.params().get("extra_info"));
        assertTrue(result.getGameOrderId(), result.getGameOrderId().matches("GO[0-9a-f]{16}"));
        pay.assertNoMore();
        // The purchase is logged with what the channel reported: the product's price from the server.
        assertTrue(ChannelInitStartPathTest.await(() -> logged("purchase_success") != null));
        assertEquals("gem_300", logged("purchase_success").optString("game_product_id"));
        assertEquals("30.0", logged("purchase_success").optString("amount"));
        assertNotNull(logged("start_purchase"));
    }

    @Test
    public void anOrderObserverWithoutChannelStillAnswersTheCancel() {
        List<ChannelPayResult> answers = new ArrayList<>();
        AligamesOrderObserver.getInstance(null, (code, result) -> answers.add(result));
        EventBus.getDefault().post(new AligamesOrderCancelEvent(new OrderInfo("uc-9", 6.0f, 1, "alipay")));
        assertEquals(1, answers.size());
        assertEquals("uc-9", answers.get(0).orderId);
        assertEquals(4002, answers.get(0).channelCode);
    }

    @Test
    public void payIsRefusedBeforeLoginAndForAProductNotOnSale() throws Exception {
        Results<RocketPayResult> early = new Results<>();
        RocketCn.getInstance().pay(activity, payInfo("nobody", "gem_60"), early);
        assertEquals(-399800, early.take(false).gsdkError.getCode());

        String openId = login(activity);
        Results<RocketPayResult> unknown = new Results<>();
        RocketCn.getInstance().pay(activity, payInfo(openId, "gem_999"), unknown);
        RocketPayResult result = unknown.take(false);
        assertEquals(-397000, result.gsdkError.getCode());
        assertEquals(-4004, result.gsdkError.getExtraErrorCode());
    }

    @Test
    public void goodsAreListedForAUserOnly() throws Exception {
        QueryGoodsParams params = new QueryGoodsParams();
        params.setServerId("s1");
        params.setRoleId("r1");
        Results<RocketGoods> anonymous = new Results<>();
        RocketCn.getInstance().queryGoods(activity, params, anonymous);
        assertEquals(-4002, anonymous.take(false).getGsdkError().getExtraErrorCode());

        params.setSdkOpenId(login(activity));
        Results<RocketGoods> goods = new Results<>();
        RocketCn.getInstance().queryGoods(activity, params, goods);
        RocketGoods answer = goods.take(true);
        assertEquals(3, answer.getRocketGoods().getGoods().size());
        assertEquals("gem_300", answer.getRocketGoods().getGoods().get(1).productId);
        assertEquals(3000L, answer.getRocketGoods().getGoods().get(1).price);
    }

    /** Collects one callback answer, running the main looper while it waits. */
    public static final class Results<T> implements IAccountCallback<T>, IPayCallback<T>, ICallback<T>, ISwitchCallback<T> {
        private final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();

        @Override
        public void onSuccess(T result) {
            answers.add(new Object[]{true, result});
        }

        @Override
        public void onFailed(T result) {
            answers.add(new Object[]{false, result});
        }

        @Override
        public void onLogout(T result) {
        }

        @SuppressWarnings("unchecked")
        public T take(boolean success) throws InterruptedException {
            long end = System.currentTimeMillis() + 20_000;
            Object[] answer = null;
            while (answer == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                answer = answers.poll(50, TimeUnit.MILLISECONDS);
            }
            assertNotNull("no answer in time", answer);
            assertEquals("answered onSuccess", success, answer[0]);
            return (T) answer[1];
        }

        void assertNoMore() {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, answers.size());
        }
    }
}
