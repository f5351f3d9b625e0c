package com.bytedance.ttgame.gbridge;

import static org.junit.Assert.assertEquals;

import com.elderex.ogame.GameApplication;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * PayModule's jobs as the game calls them over the bridge: the goods on sale and a payment through
 * the channel's pay stand-in (which answers unpaid: the player left its pay screen); from the
 * program's start (GameApplication; a start test, so in a JVM of its own, where the channel's
 * event receivers are registered once).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GbridgePayModuleStartPathTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void goodsAreListedAndAPaymentLeftUnpaidIsToldToWaitForItsResult() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.listen("requestBuyProductResult");
        JSONObject order = new JSONObject().put("productId", "gem_60").put("roleId", "r1").put("roleName", "hero")
                .put("serverId", "7").put("currency", "CNY").put("extraInfo", "slot=2");
        JSONObject notLoggedIn = pay(host, order);
        assertEquals(-399800, notLoggedIn.getInt("code"));
        assertEquals("gem_60", notLoggedIn.getString("productId"));

        host.listen("requestLoginResult");
        host.call("requestLogin", null);
        host.event("requestLoginResult");
        String openId = host.callSync("requestSdkOpenId", null).getString("value");
        JSONObject goods = new JSONObject(host.answer(host.call("requestProduct", new JSONObject().put("data",
                new JSONObject().put("sdkOpenId", openId).put("gameServerId", "7").put("roleId", "r1"))))
                .getJSONObject("value").getString("product"));
        JSONObject first = goods.getJSONArray("products").getJSONObject(0);
        assertEquals("gem_60", first.getString("productId"));
        assertEquals(600, first.getLong("price"));

        JSONObject left = pay(host, order.put("sdkOpenId", openId));
        assertEquals(0, left.getInt("code"));
        assertEquals("gem_60", left.getString("productId"));
        assertEquals(-4004, pay(host, order.put("productId", "gem_9999")).getInt("extraErrorCode"));
    }

    private static JSONObject pay(GbridgeBridgeHost host, JSONObject order) throws Exception {
        host.call("requestPay", new JSONObject().put("data", order));
        return host.event("requestBuyProductResult").getJSONObject("value");
    }
}
