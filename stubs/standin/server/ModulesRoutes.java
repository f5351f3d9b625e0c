// The stand-in server's endpoints for the modules part: account login/logout/login-code
// exchange/real-name verify,
// anti-addiction heartbeat, cloud config, IP
// location, redeem codes and GM gifts, bulletins, game server/role lists, red packet, crash report,
// file upload and cut-same templates. Every answer is computed from the request.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ModulesRoutes {
    /** Online seconds reported by each user ("open_id" or token) today. */
    private static final Map<String, Integer> ONLINE = new HashMap<>();
    /** Redeemed codes, as "role|code". */
    private static final Set<String> REDEEMED = new HashSet<>();
    /** Accounts by sdk open id, each as JSON: channel, channel_uid, create_time, is_verified, age_type. */
    private static final Map<String, JSONObject> ACCOUNTS = new HashMap<>();
    /** Live access tokens and the open id each belongs to. */
    private static final Map<String, String> TOKENS = new HashMap<>();
    /** One-time login codes (from a login on another screen) and the open id each logs in. */
    private static final Map<String, String> LOGIN_CODES = new HashMap<>();
    /** Play time a minor may have a day, in seconds. */
    static final int MINOR_MAX_TIME = 3600;

    private ModulesRoutes() {
    }

    public static void register() {
        StandInServer.route("/gsdk/account/login", ModulesRoutes::accountLogin);
        StandInServer.route("/gsdk/account/logout", ModulesRoutes::accountLogout);
        StandInServer.route("/gsdk/account/exchange_token", ModulesRoutes::exchangeToken);
        StandInServer.route("/gsdk/account/real_name_verify", ModulesRoutes::realNameVerify);
        StandInServer.route("/gsdk/anti-addiction/update_time", ModulesRoutes::updateTime);
        StandInServer.route("/gsdk/cloud/config", ModulesRoutes::cloudConfig);
        StandInServer.route("/gsdk/location/ip", ModulesRoutes::location);
        StandInServer.route("/gsdk/cdkey/exchange", ModulesRoutes::cdkey);
        StandInServer.route("/gsdk/gm/gift_exchange", ModulesRoutes::gift);
        StandInServer.route("/gsdk/notice/bulletins", ModulesRoutes::bulletins);
        StandInServer.route("/gsdk/game/", ModulesRoutes::gameInfo);
        StandInServer.route("/gsdk/redpacket/relate", ModulesRoutes::redPacket);
        StandInServer.route("/gsdk/crash/report", ModulesRoutes::crash);
        StandInServer.route("/gsdk/upload/file", ModulesRoutes::upload);
        StandInServer.route("/gsdk/cutsame/template", ModulesRoutes::cutSame);
    }

    private static StandInServer.Response ok(Object data) throws JSONException {
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("message", "success").put("data", data).toString());
    }

    private static StandInServer.Response fail(int code, String message) throws JSONException {
        return StandInServer.Response.json(new JSONObject().put("code", code).put("message", message).toString());
    }

    /**
     * POST account/login: the channel's login data (JSON with the channel session "sid" or "uid")
     * names the channel user, whose channel user id (a number, as the SDK keeps channel user ids)
     * and sdk open id are derived from it, the account created on first login. Each login hands
     * out a new access token.
     */
    private static StandInServer.Response accountLogin(StandInServer.Request request) throws Exception {
        Map<String, String> params = request.params();
        String channel = params.getOrDefault("channel_id", "");
        JSONObject data;
        try {
            data = new JSONObject(params.getOrDefault("data", ""));
        } catch (JSONException e) {
            return fail(-1010, "channel data is not JSON");
        }
        String channelUid = data.optString("sid", data.optString("uid", ""));
        if (channelUid.isEmpty()) {
            return fail(-1010, "channel data has no user");
        }
        String openId = String.valueOf(Long.parseLong(digest(channel + "|" + channelUid).substring(0, 13), 16));
        JSONObject account;
        String token;
        synchronized (ACCOUNTS) {
            account = ACCOUNTS.get(openId);
            if (account == null) {
                account = new JSONObject().put("channel", channel)
                        .put("channel_uid", String.valueOf(Long.parseLong(digest(channelUid).substring(0, 13), 16)))
                        .put("create_time", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("is_verified", false).put("age_type", 0);
                ACCOUNTS.put(openId, account);
            }
            token = digest(openId + "|" + System.nanoTime());
            TOKENS.put(token, openId);
        }
        return ok(new JSONObject(account.toString()).put("sdk_open_id", openId).put("access_token", token));
    }

    /**
     * A login on another screen (a web page, another device) of an account that has logged in
     * before: the one-time code it hands to the game.
     */
    public static String issueLoginCode(String openId) throws Exception {
        synchronized (ACCOUNTS) {
            if (!ACCOUNTS.containsKey(openId)) {
                throw new IllegalArgumentException("no account " + openId);
            }
            String code = digest("code|" + openId + "|" + System.nanoTime()).substring(0, 12);
            LOGIN_CODES.put(code, openId);
            return code;
        }
    }

    /** POST account/exchange_token: a login code, good once, gives its account a new session. */
    private static StandInServer.Response exchangeToken(StandInServer.Request request) throws Exception {
        String code = request.params().getOrDefault("code", "");
        String token;
        String openId;
        synchronized (ACCOUNTS) {
            openId = LOGIN_CODES.remove(code);
            if (openId == null) {
                return fail(-1020, "login code invalid or used");
            }
            token = digest(openId + "|" + System.nanoTime());
            TOKENS.put(token, openId);
        }
        return ok(new JSONObject().put("sdkOpenId", openId).put("accessToken", token));
    }

    /** POST account/logout: ends the session of the given token. */
    private static StandInServer.Response accountLogout(StandInServer.Request request) throws JSONException {
        String token = request.params().getOrDefault("token", "");
        synchronized (ACCOUNTS) {
            if (TOKENS.remove(token) == null) {
                return fail(-1006, "not logged in");
            }
        }
        return ok(new JSONObject());
    }

    /**
     * POST account/real_name_verify: an 18-character resident id whose check character matches
     * (ISO 7064 MOD 11-2) verifies the account; its birth date gives the age type (1 under 18,
     * 2 adult).
     */
    private static StandInServer.Response realNameVerify(StandInServer.Request request) throws JSONException {
        Map<String, String> params = request.params();
        String openId = params.getOrDefault("sdk_open_id", "");
        String id = params.getOrDefault("identity_number", "").toUpperCase(Locale.ROOT);
        if (params.getOrDefault("real_name", "").trim().isEmpty()) {
            return fail(-1201, "real name missing");
        }
        if (!id.matches("\\d{17}[0-9X]")) {
            return fail(-1202, "identity number invalid");
        }
        // The digits weighted 2^17 ... 2^1, mod 11, pick the check character.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum = (sum + (id.charAt(i) - '0')) * 2 % 11;
        }
        char check = "10X98765432".charAt(sum);
        if (id.charAt(17) != check) {
            return fail(-1202, "identity number invalid");
        }
        int age = java.time.Period.between(java.time.LocalDate.parse(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14)),
                java.time.LocalDate.now()).getYears();
        synchronized (ACCOUNTS) {
            JSONObject account = ACCOUNTS.get(openId);
            if (account == null) {
                return fail(-1006, "not logged in");
            }
            account.put("is_verified", true).put("age_type", age < 18 ? 1 : 2);
        }
        return ok(new JSONObject().put("age", age));
    }

    /**
     * POST update_time: adds "duration" seconds (update_type 2) to the user's online time. The
     * user is the account of the access token, else the open id or device. An account whose
     * real-name check found a minor (age type 1) may play MINOR_MAX_TIME a day: past it the answer
     * asks to stop playing (operation 10), within the last ten minutes it warns (operation 2), and
     * the first report of a session (update_type 1) tells the time left (operation 1).
     */
    private static StandInServer.Response updateTime(StandInServer.Request request) throws JSONException {
        Map<String, String> params = request.params();
        String user;
        boolean minor;
        synchronized (ACCOUNTS) {
            user = TOKENS.get(params.getOrDefault("access_token", ""));
            JSONObject account = user == null ? null : ACCOUNTS.get(user);
            minor = account != null && account.optInt("age_type") == 1;
        }
        if (user == null) {
            user = params.getOrDefault("open_id", params.getOrDefault("device_id", ""));
        }
        int online;
        synchronized (ONLINE) {
            int add = "2".equals(params.get("update_type")) ? parseInt(params.get("duration")) : 0;
            online = ONLINE.getOrDefault(user, 0) + add;
            ONLINE.put(user, online);
        }
        int operation = 0;
        String message = "";
        if (minor && online >= MINOR_MAX_TIME) {
            operation = 10;
            message = "今日游戏时间已用完（" + online / 60 + " 分钟）";
        } else if (minor && online >= MINOR_MAX_TIME - 600) {
            operation = 2;
            message = "今日游戏时间还剩 " + (MINOR_MAX_TIME - online) / 60 + " 分钟";
        } else if (minor && "1".equals(params.get("update_type"))) {
            // The first report of a session tells a minor the time left today.
            operation = 1;
            message = "今日游戏时间还剩 " + (MINOR_MAX_TIME - online) / 60 + " 分钟";
        }
        JSONObject data = new JSONObject().put("uid", user).put("max_time", minor ? MINOR_MAX_TIME : -1)
                .put("online_time", online).put("try_time", 0).put("operation", operation).put("time_node", 0)
                .put("ban_end_time", 0).put("curfew_begin_time", 0).put("curfew_end_time", 0).put("message", message);
        return ok(data);
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** GET cloud/config: the config of the request's channel; guests are hidden on "bsdk". */
    private static StandInServer.Response cloudConfig(StandInServer.Request request) throws JSONException {
        String channel = request.params().getOrDefault("channel_id", "");
        String base = "http://" + request.header("Host");
        JSONObject data = new JSONObject()
                .put("protocolUrl", base + "/gsdk/protocol/user?channel=" + channel)
                .put("policyUrl", base + "/gsdk/protocol/privacy?channel=" + channel)
                .put("zbProtocolUrl", base + "/gsdk/protocol/zb?channel=" + channel)
                .put("protocolCheck", true)
                .put("identityType", 1)
                .put("display_visitor", !"bsdk".equals(channel))
                .put("hide_login_way", new JSONArray().put(3))
                .put("pass_emulator_payment", true);
        return ok(data);
    }

    /** The local network, in the fields of a country row below. */
    private static final Object[] LAN = {0, "ZZ", "局域网", "LAN", 1L, "本机", "Host"};
    /**
     * The countries of the other addresses, by first octet: each row holds the first octets up to
     * its bound, and gives the country's code, names and geoname id, then its capital's names.
     */
    private static final Object[][] COUNTRIES = {
            {42, "US", "美国", "United States", 6252001L, "华盛顿", "Washington"},
            {62, "GB", "英国", "United Kingdom", 2635167L, "伦敦", "London"},
            {99, "DE", "德国", "Germany", 2921044L, "柏林", "Berlin"},
            {126, "JP", "日本", "Japan", 1861060L, "东京", "Tokyo"},
            {255, "CN", "中国", "China", 1814991L, "北京", "Beijing"},
    };

    /**
     * GET location/ip: loopback and private addresses are placed in the local network, other
     * addresses in the country their first octet is listed under here, in its capital.
     */
    private static StandInServer.Response location(StandInServer.Request request) throws JSONException {
        String ip = request.params().getOrDefault("ip", "");
        if (ip.isEmpty() || !ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
            return fail(-211030, "no ip");
        }
        String[] octets = ip.split("\\.");
        int first = Integer.parseInt(octets[0]);
        int second = Integer.parseInt(octets[1]);
        boolean local = first == 127 || first == 10 || (first == 192 && second == 168) || (first == 172 && second >= 16 && second < 32);
        Object[] row = local ? LAN : null;
        for (int i = 0; row == null && i < COUNTRIES.length; i++) {
            if (first <= (int) COUNTRIES[i][0]) {
                row = COUNTRIES[i];
            }
        }
        if (row == null) {
            return fail(-211030, "no ip");
        }
        JSONObject country = place((String) row[2], (String) row[3], (long) row[4]).put("code", row[1]);
        JSONObject data = new JSONObject().put("country", country)
                .put("subdivisions", new JSONArray().put(place((String) row[5], (String) row[6], 100L + second)))
                .put("city", place((String) row[5], (String) row[6], 1000L + Integer.parseInt(octets[2])))
                .put("district", place("区" + octets[3], "District " + octets[3], 10000L + Integer.parseInt(octets[3])));
        return ok(data);
    }

    private static JSONObject place(String name, String asciName, long geoNameId) throws JSONException {
        return new JSONObject().put("name", name).put("asci_name", asciName).put("geoname_id", geoNameId);
    }

    /**
     * POST cdkey/exchange: a code is 6 to 32 letters or digits and can be redeemed once a role;
     * the reward is derived from the code.
     */
    private static StandInServer.Response cdkey(StandInServer.Request request) throws JSONException {
        Map<String, String> params = request.params();
        String code = params.getOrDefault("cdkey", "");
        String role = params.getOrDefault("role_id", "");
        if (!code.matches("[A-Za-z0-9]{6,32}")) {
            return fail(-170011, "invalid cdkey");
        }
        if (role.isEmpty()) {
            return fail(-170012, "role_id missing");
        }
        synchronized (REDEEMED) {
            if (!REDEEMED.add(role + "|" + code.toUpperCase(Locale.ROOT))) {
                return fail(-170010, "cdkey already used");
            }
        }
        int gold = 100 * (1 + Math.abs(code.toUpperCase(Locale.ROOT).hashCode()) % 10);
        return ok(new JSONObject().put("rewards", "gold x" + gold));
    }

    /** POST gm/gift_exchange: the gift goes to the named role. */
    private static StandInServer.Response gift(StandInServer.Request request) throws JSONException {
        Map<String, String> params = request.params();
        String role = params.getOrDefault("role_id", "");
        if (role.isEmpty()) {
            return fail(-170012, "role_id missing");
        }
        return ok(new JSONObject().put("rewards", "gift " + params.get("gift_id") + " -> role " + role));
    }

    /** GET notice/bulletins: one greeting for the role and one notice for its server. */
    private static StandInServer.Response bulletins(StandInServer.Request request) throws JSONException {
        Map<String, String> params = request.params();
        String role = params.getOrDefault("role_id", "");
        String server = params.getOrDefault("server_id", "");
        JSONArray list = new JSONArray();
        list.put(new JSONObject().put("bulletin_id", "welcome-" + role).put("title", "欢迎 " + role)
                .put("content", "language " + params.getOrDefault("language", "")).put("priority", 1));
        if (!server.isEmpty()) {
            list.put(new JSONObject().put("bulletin_id", "server-" + server).put("title", "服务器 " + server + " 公告")
                    .put("content", "scene " + params.getOrDefault("scene", "")).put("priority", 2));
        }
        return ok(new JSONObject().put("list", list).put("total", list.length()));
    }

    /**
     * GET game/server_list, role_list, server_and_role_list: three servers at this server's own
     * address, and one role per server named after the user.
     */
    private static StandInServer.Response gameInfo(StandInServer.Request request) throws JSONException {
        String openId = request.params().getOrDefault("open_id", "");
        if (openId.isEmpty() || "null".equals(openId)) {
            return fail(-180010, "not logged in");
        }
        String host = request.header("Host");
        JSONArray servers = new JSONArray();
        JSONArray roles = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            servers.put(new JSONObject().put("server_id", String.valueOf(i)).put("server_name", "S" + i).put("address", host));
            roles.put(new JSONObject().put("server_id", String.valueOf(i)).put("role_id", openId + "-" + i).put("role_name", "role" + i));
        }
        if (request.path.endsWith("/server_list")) {
            return ok(servers);
        }
        if (request.path.endsWith("/role_list")) {
            return ok(roles);
        }
        return ok(new JSONObject().put("servers", servers).put("roles", roles));
    }

    /** POST redpacket/relate: needs the open id and a live token (one account login issued) of that user. */
    private static StandInServer.Response redPacket(StandInServer.Request request) throws JSONException {
        Map<String, String> params = request.params();
        String openId = params.getOrDefault("open_id", "");
        synchronized (ACCOUNTS) {
            if (openId.isEmpty() || !openId.equals(TOKENS.get(params.getOrDefault("access_token", "")))) {
                return fail(-200001, "not logged in");
            }
        }
        return ok(new JSONObject().put("related", true).put("open_id", params.get("open_id")));
    }

    /** POST crash/report: answers an id built from the crash type, message and stack. */
    private static StandInServer.Response crash(StandInServer.Request request) throws Exception {
        Map<String, String> params = request.params();
        String id = digest(params.get("crash_type") + "\n" + params.get("message") + "\n" + params.get("stack"));
        return ok(new JSONObject().put("crash_id", id).put("tags", new JSONObject(params.getOrDefault("tags", "{}"))));
    }

    /** POST upload/file: answers the size and SHA-1 of the multipart body it received. */
    private static StandInServer.Response upload(StandInServer.Request request) throws Exception {
        String type = request.header("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            return fail(-190010, "multipart body expected");
        }
        return ok(new JSONObject().put("size", request.body.length).put("sha1", digest(request.bodyText())));
    }

    /** POST cutsame/template: the template for the role's server and game. */
    private static StandInServer.Response cutSame(StandInServer.Request request) throws JSONException {
        Map<String, String> params = request.params();
        if (params.getOrDefault("role_id", "").isEmpty() || params.getOrDefault("server_id", "").isEmpty()) {
            return fail(-331004, "role_id and server_id needed");
        }
        return ok(new JSONObject().put("template_id", params.get("game_name") + "-" + params.get("server_id")));
    }

    private static String digest(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
