// The stand-in server's endpoints for the channel part: creating a payment order for the channel
// SDK to pay and the order notice a client sends after paying. Every answer is computed from the
// request.
package standin.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ChannelRoutes {
    /** Order ids this server created. */
    private static final Set<String> ORDERS = new HashSet<>();

    private ChannelRoutes() {
    }

    public static void register() {
        StandInServer.route("/gsdk/payment/create_order", ChannelRoutes::createOrder);
        StandInServer.route("/gsdk/payment/notify", ChannelRoutes::notifyOrder);
    }

    private static StandInServer.Response fail(int code, String message) throws JSONException {
        return StandInServer.Response.json(400, new JSONObject().put("code", code).put("message", message).toString());
    }

    /**
     * POST create_order: needs sdk_open_id and product_id. The order id is derived from the user,
     * product and time; "data" holds the channel pay parameters (account, order, amount from
     * actually_pay, the game's extra_info as callback info, and an MD5 sign over them).
     */
    private static StandInServer.Response createOrder(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.params();
        String openId = p.get("sdk_open_id");
        String productId = p.get("product_id");
        if (openId == null || openId.isEmpty() || productId == null || productId.isEmpty()) {
            return fail(-4002, "sdk_open_id and product_id are required");
        }
        String orderId = "GO" + md5(openId + "|" + productId + "|" + p.get("ts")).substring(0, 16);
        synchronized (ORDERS) {
            ORDERS.add(orderId);
        }
        String amount = p.getOrDefault("actually_pay", "0");
        JSONObject pay = new JSONObject()
                .put("accountId", openId)
                .put("cpOrderId", orderId)
                .put("amount", amount)
                .put("callbackInfo", p.getOrDefault("extra_info", ""))
                .put("signType", "MD5");
        pay.put("sign", md5(openId + orderId + amount));
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("message", "success")
                .put("data", pay.toString()).toString());
    }

    /**
     * POST notify: an order this server created needs no further notice; any other order id is
     * not known (yet) and is to be notified again.
     */
    private static StandInServer.Response notifyOrder(StandInServer.Request request) throws Exception {
        String orderId = request.params().get("order_id");
        if (orderId == null || orderId.isEmpty()) {
            return fail(-4003, "order_id is required");
        }
        boolean known;
        synchronized (ORDERS) {
            known = ORDERS.contains(orderId);
        }
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("message", "success")
                .put("data", new JSONObject().put("need_re_notify", !known)).toString());
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
