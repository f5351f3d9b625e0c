// The stand-in server's endpoints for the channel part: the goods on sale, creating a payment
// order for the channel SDK to pay, the order notice a client sends after paying, and the
// passport's taking of a Douyin auth code. Every answer
// is computed from the request and the server's product list.
package standin.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ChannelRoutes {
    /** Order ids this server created. */
    private static final Set<String> ORDERS = new HashSet<>();
    /** The products on sale: id to name and price in fen (CNY). */
    private static final Map<String, Object[]> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("gem_60", new Object[]{"60 宝石", 600L});
        PRODUCTS.put("gem_300", new Object[]{"300 宝石", 3000L});
        PRODUCTS.put("month_card", new Object[]{"月卡", 3000L});
    }

    private ChannelRoutes() {
    }

    public static void register() {
        StandInServer.route("/gsdk/payment/query_activity_goods", ChannelRoutes::queryGoods);
        StandInServer.route("/gsdk/payment/create_order", ChannelRoutes::createOrder);
        StandInServer.route("/gsdk/payment/notify", ChannelRoutes::notifyOrder);
        StandInServer.route("/passport/auth/update_authorize_info", ChannelRoutes::updateAuthorizeInfo);
    }

    private static StandInServer.Response fail(int code, String message) throws JSONException {
        return StandInServer.Response.json(new JSONObject().put("code", code).put("message", message).toString());
    }

    /** POST query_activity_goods: needs sdk_open_id; "data" lists the products on sale. */
    private static StandInServer.Response queryGoods(StandInServer.Request request) throws Exception {
        String openId = request.params().get("sdk_open_id");
        if (openId == null || openId.isEmpty()) {
            return fail(-4002, "sdk_open_id is required");
        }
        org.json.JSONArray goods = new org.json.JSONArray();
        for (Map.Entry<String, Object[]> e : PRODUCTS.entrySet()) {
            goods.put(new JSONObject().put("product_id", e.getKey()).put("product_name", e.getValue()[0])
                    .put("price", e.getValue()[1]).put("currency", "CNY"));
        }
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("message", "success")
                .put("data", new JSONObject().put("goods", goods)).toString());
    }

    /**
     * POST create_order: needs sdk_open_id and a product on sale. The order id is derived from the
     * user, product and time; "data" holds the channel pay parameters (account, order, the
     * product's price in yuan, the game's extra_info as callback info, and an MD5 sign over them).
     */
    private static StandInServer.Response createOrder(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.params();
        String openId = p.get("sdk_open_id");
        String productId = p.get("product_id");
        if (openId == null || openId.isEmpty() || productId == null || productId.isEmpty()) {
            return fail(-4002, "sdk_open_id and product_id are required");
        }
        Object[] product = PRODUCTS.get(productId);
        if (product == null) {
            return fail(-4004, "no such product: " + productId);
        }
        String orderId = "GO" + md5(openId + "|" + productId + "|" + p.get("ts")).substring(0, 16);
        synchronized (ORDERS) {
            ORDERS.add(orderId);
        }
        String amount = String.format(java.util.Locale.ROOT, "%.2f", (Long) product[1] / 100.0);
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

    /**
     * POST update_authorize_info?platform_app_id=&code=: a Douyin auth code (32 hex digits) for a
     * platform app is taken ("success"); without either, error_code 10005 (a parameter missing);
     * a code of another form, 10002 (a bad parameter).
     */
    private static StandInServer.Response updateAuthorizeInfo(StandInServer.Request request) throws Exception {
        String appId = request.params().get("platform_app_id");
        String code = request.params().get("code");
        String error = appId == null || appId.isEmpty() || code == null || code.isEmpty() ? "10005"
                : code.matches("[0-9a-f]{32}") ? null : "10002";
        JSONObject answer = new JSONObject().put("message", error == null ? "success" : "error");
        if (error != null) {
            answer.put("data", new JSONObject().put("error_code", error).put("description", "bad authorize info"));
        }
        return StandInServer.Response.json(answer.toString());
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
