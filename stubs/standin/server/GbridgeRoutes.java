// The stand-in server's endpoints for the gbridge part's optional services: the points/marketing
// backend, the contacts it recommends, the UDP test config and report (with a UDP echo host on
// 127.0.0.1), deep-link invitations and attribution, emoticon albums, the live platform and the
// package-update backend.
// Every answer is computed from the request and the state earlier requests left.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GbridgeRoutes {
    private GbridgeRoutes() {
    }

    public static void register() {
        StandInServer.route("/gsdk/marketing/points", GbridgeRoutes::points);
        StandInServer.route("/relation/auth/recommend/contacts", GbridgeRoutes::contacts);
        StandInServer.route("/gsdk/udp/config", GbridgeRoutes::udpConfig);
        StandInServer.route("/gsdk/udp/report", GbridgeRoutes::udpReport);
        StandInServer.route("/gsdk/deeplink/open", GbridgeRoutes::linkOpened);
        StandInServer.route("/gsdk/deeplink/attribution", GbridgeRoutes::attribution);
        StandInServer.route("/gsdk/deeplink/invitation", GbridgeRoutes::invitation);
        StandInServer.route("/gsdk/deeplink/fission", GbridgeRoutes::fission);
        StandInServer.route("/gsdk/emoticon/albums", GbridgeRoutes::albums);
        StandInServer.route("/gsdk/emoticon/file/", GbridgeRoutes::emoticonFile);
        StandInServer.route("/gsdk/live/account", GbridgeRoutes::liveAccount);
        StandInServer.route("/gsdk/live/plays", GbridgeRoutes::livePlays);
        StandInServer.route("/gsdk/live/rooms", GbridgeRoutes::liveRooms);
        StandInServer.route("/gsdk/thanos/rule", GbridgeRoutes::thanosRule);
        StandInServer.route("/gsdk/thanos/package/", GbridgeRoutes::thanosPackage);
        StandInServer.route("/gsdk/thanos/server", GbridgeRoutes::thanosServer);
    }

    static StandInServer.Response ok(Object data) throws JSONException {
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("message", "success").put("data", data).toString());
    }

    static StandInServer.Response fail(int code, String message) throws JSONException {
        return StandInServer.Response.json(new JSONObject().put("code", code).put("message", message).toString());
    }

    // ---- points / marketing ------------------------------------------------------------------

    /** A product of the points shop: id, name, price in points, how often a role may buy it. */
    private static final Object[][] PRODUCTS = {
            {"p_coin_bag", "金币袋", 30, 3},
            {"p_rare_chest", "稀有宝箱", 100, 1},
    };
    /** Achievements: id, name, points; what counts towards each is worked out per role. */
    private static final Object[][] ACHIEVEMENTS = {
            {"a_first_visit", "初次到访积分商城", 50},
            {"a_first_exchange", "首次兑换商品", 80},
    };
    /** Rewards of the points rank: first place, last place, points. */
    private static final int[][] RANK_REWARDS = {{1, 1, 100}, {2, 3, 50}};
    private static final String RANK_ID = "points_rank";

    private static final class Player {
        String openId = "";
        String roleId;
        int serverId;
        String device = "";
        String os = "";
        int balance;
        int exchanges;
        final Map<String, Integer> bought = new HashMap<>();
        final Set<String> claimed = new HashSet<>();
        /** When the role shared (seconds), as the share report (/gsdk/video_record/share) tells. */
        final List<Long> shares = new ArrayList<>();
    }

    private static final Map<String, Player> PLAYERS = new LinkedHashMap<>();

    /** The player of a role on a server, made when first met. */
    private static Player player(String serverId, String roleId) {
        String key = serverId + "|" + roleId;
        Player player = PLAYERS.get(key);
        if (player == null) {
            player = new Player();
            player.roleId = roleId;
            player.serverId = parseInt(serverId);
            PLAYERS.put(key, player);
        }
        return player;
    }

    /** A share of the role, reported now: fetchShareCount counts it. */
    static synchronized void shared(String serverId, String roleId) {
        player(serverId, roleId).shares.add(System.currentTimeMillis() / 1000);
    }

    private static synchronized StandInServer.Response points(StandInServer.Request request) throws JSONException {
        Map<String, String> p = request.params();
        String roleId = p.getOrDefault("role_id", "");
        if (roleId.isEmpty()) {
            return fail(2001, "role_id is required");
        }
        Player player = player(p.getOrDefault("server_id", ""), roleId);
        player.openId = p.getOrDefault("sdk_open_id", "");
        player.device = p.getOrDefault("device_id", "");
        player.os = p.getOrDefault("device_platform", "");
        String operation = p.getOrDefault("operation", "");
        JSONObject data = new JSONObject();
        switch (operation) {
            case "fetchUserPoints":
                break;
            case "fetchProductList": {
                JSONArray goods = new JSONArray();
                for (int i = 0; i < PRODUCTS.length; i++) {
                    Object[] product = PRODUCTS[i];
                    goods.put(new JSONObject().put("productId", product[0]).put("productType", 1)
                            .put("itemId", "item_" + product[0]).put("name", product[1]).put("price", product[2])
                            .put("priority", i + 1).put("count", 1).put("limit", product[3]).put("limitType", 1)
                            .put("used", player.bought.getOrDefault((String) product[0], 0)).put("resetTime", 0));
                }
                data.put("goods_list", goods);
                break;
            }
            case "fetchProductByPoints": {
                Object[] product = find(PRODUCTS, p.get("product_id"));
                if (product == null) {
                    return fail(2004, "no product " + p.get("product_id"));
                }
                int used = player.bought.getOrDefault((String) product[0], 0);
                if (used >= (int) product[3]) {
                    return fail(2005, "product " + product[0] + " bought " + used + " times, limit " + product[3]);
                }
                if (player.balance < (int) product[2]) {
                    return fail(2006, "not enough points: " + player.balance + " < " + product[2]);
                }
                player.balance -= (int) product[2];
                player.bought.put((String) product[0], used + 1);
                player.exchanges++;
                break;
            }
            case "fetchAchievementList": {
                JSONArray list = new JSONArray();
                for (Object[] achievement : ACHIEVEMENTS) {
                    int now = progress(player, (String) achievement[0]);
                    list.put(new JSONObject().put("achievementId", achievement[0]).put("name", achievement[1])
                            .put("needAmount", 1).put("nowAmount", now).put("reward", achievement[2])
                            .put("finish", now >= 1).put("get", player.claimed.contains((String) achievement[0])));
                }
                data.put("achievement_list", list);
                break;
            }
            case "fetchPointsByAchievement": {
                Object[] achievement = find(ACHIEVEMENTS, p.get("achievement_id"));
                if (achievement == null) {
                    return fail(2004, "no achievement " + p.get("achievement_id"));
                }
                if (progress(player, (String) achievement[0]) < 1) {
                    return fail(2007, "achievement " + achievement[0] + " not finished");
                }
                if (!player.claimed.add((String) achievement[0])) {
                    return fail(2008, "achievement " + achievement[0] + " already exchanged");
                }
                player.balance += (int) achievement[2];
                break;
            }
            case "fetchRankList": {
                List<Player> rank = rank(player.serverId);
                int page = Math.max(1, parseInt(p.get("page")));
                int size = parseInt(p.get("page_size")) <= 0 ? 10 : parseInt(p.get("page_size"));
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * size; i < Math.min(rank.size(), page * size); i++) {
                    Player other = rank.get(i);
                    list.put(new JSONObject().put("sdkOpenId", other.openId).put("roleId", other.roleId)
                            .put("serverId", other.serverId).put("value", other.balance).put("rank", i + 1));
                }
                data.put("rank_list", list).put("total_rank_count", rank.size())
                        .put("total_page_count", (rank.size() + size - 1) / size).put("current_page", page)
                        .put("role_rank", new JSONObject().put("rank", rank.indexOf(player) + 1).put("value", player.balance));
                break;
            }
            case "fetchRankConfig": {
                long now = System.currentTimeMillis() / 1000;
                long weekStart = now - now % (7 * 86400);
                data.put("rank_config", new JSONArray().put(new JSONObject().put("rankId", RANK_ID)
                        .put("title", "积分榜").put("desc", "按积分余额排名").put("rankType", 1).put("cron", "0 0 * * 1")
                        .put("interval", 7).put("position", 1).put("beginTime", weekStart)
                        .put("endTime", weekStart + 7 * 86400).put("status", 1)));
                break;
            }
            case "fetchRewardConfigure": {
                JSONArray list = new JSONArray();
                if (RANK_ID.equals(p.get("rank_id"))) {
                    for (int[] reward : RANK_REWARDS) {
                        list.put(new JSONObject().put("rankId", RANK_ID).put("rewardType", "points")
                                .put("startPosition", reward[0]).put("endPosition", reward[1]).put("pointCount", reward[2]));
                    }
                }
                data.put("reward_conf_list", list);
                break;
            }
            case "fetchRewardManually": {
                if (!RANK_ID.equals(p.get("rank_id"))) {
                    return fail(2004, "no rank " + p.get("rank_id"));
                }
                int place = rank(player.serverId).indexOf(player) + 1;
                int[] reward = null;
                for (int[] r : RANK_REWARDS) {
                    if (place >= r[0] && place <= r[1]) {
                        reward = r;
                    }
                }
                if (reward == null) {
                    return fail(2009, "place " + place + " has no reward");
                }
                if (!player.claimed.add(RANK_ID)) {
                    return fail(2008, "rank reward already claimed");
                }
                player.balance += reward[2];
                break;
            }
            case "fetchShareCount": {
                long begin = parseLong(p.get("begin_time"));
                long end = p.get("end_time") == null || p.get("end_time").isEmpty() ? Long.MAX_VALUE : parseLong(p.get("end_time"));
                int count = 0;
                for (long at : player.shares) {
                    if (at >= begin && at <= end) {
                        count++;
                    }
                }
                data.put("share_count", count);
                break;
            }
            case "fetchTaskList": {
                JSONArray list = new JSONArray();
                list.put(new JSONObject().put("taskId", "t_exchange_2").put("name", "兑换两次商品").put("reward", 40)
                        .put("needAmount", 2).put("nowAmount", Math.min(2, player.exchanges))
                        .put("finish", player.exchanges >= 2).put("get", player.claimed.contains("t_exchange_2")));
                data.put("task_info_list", list);
                break;
            }
            case "getTaskReward": {
                if (!"t_exchange_2".equals(p.get("task_id"))) {
                    return fail(2004, "no task " + p.get("task_id"));
                }
                if (player.exchanges < 2) {
                    return fail(2007, "task not finished: " + player.exchanges + "/2");
                }
                if (!player.claimed.add("t_exchange_2")) {
                    return fail(2008, "task reward already claimed");
                }
                player.balance += 40;
                break;
            }
            default:
                return fail(2000, "unknown operation " + operation);
        }
        return ok(data.put("balance", player.balance));
    }

    private static int progress(Player player, String achievementId) {
        return "a_first_visit".equals(achievementId) ? 1 : Math.min(1, player.exchanges);
    }

    private static List<Player> rank(int serverId) {
        List<Player> rank = new ArrayList<>();
        for (Player player : PLAYERS.values()) {
            if (player.serverId == serverId) {
                rank.add(player);
            }
        }
        rank.sort((a, b) -> b.balance - a.balance);
        return rank;
    }

    private static Object[] find(Object[][] table, String id) {
        for (Object[] row : table) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    // ---- recommended contacts ----------------------------------------------------------------

    /**
     * The players the asking device may know: those the points shop has seen on other devices,
     * one entry an open id, with the roles each plays.
     */
    private static synchronized StandInServer.Response contacts(StandInServer.Request request) throws JSONException {
        String device = request.params().getOrDefault("device_id", "");
        Map<String, JSONObject> users = new LinkedHashMap<>();
        for (Player player : PLAYERS.values()) {
            if (player.openId.isEmpty() || player.device.equals(device)) {
                continue;
            }
            JSONObject user = users.get(player.openId);
            if (user == null) {
                user = new JSONObject().put("sdk_open_id", player.openId).put("os", player.os).put("role_infos", new JSONArray());
                users.put(player.openId, user);
            }
            user.getJSONArray("role_infos").put(new JSONObject().put("role_id", player.roleId).put("server_id", player.serverId));
        }
        return ok(new JSONArray(users.values()));
    }

    // ---- UDP test ----------------------------------------------------------------------------

    private static DatagramSocket sEcho;

    /** The echo host the UDP tests probe: this machine, on the port of an echo socket started here. */
    private static synchronized StandInServer.Response udpConfig(StandInServer.Request request) throws Exception {
        if (sEcho == null) {
            sEcho = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
            Thread echo = new Thread(() -> {
                byte[] buffer = new byte[512];
                while (true) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        sEcho.receive(packet);
                        sEcho.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
                    } catch (Exception e) {
                        return;
                    }
                }
            }, "stand-in-udp-echo");
            echo.setDaemon(true);
            echo.start();
        }
        return ok(new JSONObject().put("host", "127.0.0.1").put("port", sEcho.getLocalPort()).put("count", 5)
                .put("interval_ms", 100));
    }

    /** Takes a test's counts and grades the line: loss share and mean round trip. */
    private static StandInServer.Response udpReport(StandInServer.Request request) throws JSONException {
        Map<String, String> p = request.params();
        int sent = parseInt(p.get("sent"));
        int received = parseInt(p.get("received"));
        if (sent <= 0) {
            return fail(3001, "no probes sent");
        }
        int lossPercent = (sent - received) * 100 / sent;
        long rtt = parseLong(p.get("avg_rtt_ms"));
        String grade = lossPercent == 0 && rtt >= 0 && rtt < 100 ? "good" : lossPercent < 20 ? "fair" : "poor";
        return ok(new JSONObject().put("loss_percent", lossPercent).put("grade", grade));
    }

    // ---- deep links and invitations ---------------------------------------------------------

    /** Invitation code -> the inviter's open id. */
    private static final Map<String, String> INVITERS = new HashMap<>();
    /** Invitation code -> the invitees it brought. */
    private static final Map<String, Set<String>> INVITEES = new HashMap<>();
    /** Share links opened in a browser and not yet attributed to an install: {code, extra}. */
    private static final List<String[]> CLICKS = new ArrayList<>();

    /** An inviter's code: derived from the open id, the same each time. */
    private static synchronized StandInServer.Response invitation(StandInServer.Request request) throws JSONException {
        String openId = request.params().getOrDefault("open_id", "");
        if (openId.isEmpty()) {
            return fail(4001, "not logged in");
        }
        String code = "INV" + Integer.toString(openId.hashCode() & 0x7fffffff, 36).toUpperCase();
        INVITERS.put(code, openId);
        return ok(new JSONObject().put("invitation_code", code));
    }

    /** The landing page of a share link: remembers the click for the install that follows. */
    private static synchronized StandInServer.Response linkOpened(StandInServer.Request request) throws JSONException {
        String code = request.query.getOrDefault("invitation_code", "");
        CLICKS.add(new String[]{code, request.query.get("extra")});
        return new StandInServer.Response(200, "text/html; charset=utf-8",
                ("<html><body>invitation " + code + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Attributes the asking install to the latest share link opened: its scheme and custom data. */
    private static synchronized StandInServer.Response attribution(StandInServer.Request request) throws JSONException {
        if (CLICKS.isEmpty()) {
            return ok(new JSONObject());
        }
        String[] click = CLICKS.remove(CLICKS.size() - 1);
        JSONObject custom = new JSONObject().put("invitation_code", click[0]);
        if (click[1] != null) {
            custom.put("extra", click[1]);
        }
        return ok(new JSONObject().put("scheme", "ogame://invite?invitation_code=" + click[0]).put("custom", custom));
    }

    /** Records that the asking player came through a code; an inviter can't invite himself. */
    private static synchronized StandInServer.Response fission(StandInServer.Request request) throws JSONException {
        Map<String, String> p = request.params();
        String code = p.getOrDefault("invitation_code", "");
        String openId = p.getOrDefault("open_id", "");
        String inviter = INVITERS.get(code);
        if (inviter == null) {
            return fail(4002, "unknown invitation code " + code);
        }
        if (openId.isEmpty() || openId.equals(inviter)) {
            return fail(4003, "invitee must be another logged-in player");
        }
        Set<String> invitees = INVITEES.computeIfAbsent(code, c -> new HashSet<>());
        invitees.add(openId);
        return ok(new JSONObject().put("inviter_open_id", inviter).put("invitee_count", invitees.size()));
    }

    // ---- emoticons ---------------------------------------------------------------------------

    /** Albums: id, name, emoticon names; the second is the role's own server's album. */
    private static final String[][] ALBUMS = {
            {"basic", "基础表情", "smile", "cry", "angry"},
            {"server", "本服表情", "flag", "cheer"},
    };

    /** The albums a role has: the basic one, and its server's own album once it names a server. */
    private static StandInServer.Response albums(StandInServer.Request request) throws JSONException {
        Map<String, String> p = request.params();
        String roleId = p.getOrDefault("role_id", "");
        String serverId = p.getOrDefault("server_id", "");
        if (roleId.isEmpty() || "null".equals(roleId)) {
            return fail(5001, "role_id is required: config the role first");
        }
        String base = System.getProperty(StandInServer.URL_PROPERTY) + "/gsdk/emoticon/file/";
        JSONArray albums = new JSONArray();
        for (String[] album : ALBUMS) {
            if ("server".equals(album[0]) && (serverId.isEmpty() || "null".equals(serverId))) {
                continue;
            }
            String albumId = "server".equals(album[0]) ? "server_" + serverId : album[0];
            JSONArray emoticons = new JSONArray();
            for (int i = 2; i < album.length; i++) {
                emoticons.put(new JSONObject().put("emoticonId", albumId + "_" + album[i]).put("name", album[i])
                        .put("url", base + albumId + "/" + album[i] + ".svg"));
            }
            albums.put(new JSONObject().put("albumId", albumId).put("name", album[1]).put("emoticons", emoticons));
        }
        return ok(albums);
    }

    /** An emoticon's picture: a small SVG badge with its name. */
    private static StandInServer.Response emoticonFile(StandInServer.Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1).replace(".svg", "");
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"64\" height=\"64\">"
                + "<circle cx=\"32\" cy=\"32\" r=\"30\" fill=\"#FFC107\"/>"
                + "<text x=\"32\" y=\"36\" font-size=\"12\" text-anchor=\"middle\">" + name + "</text></svg>";
        return new StandInServer.Response(200, "image/svg+xml", svg.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- live platform -----------------------------------------------------------------------

    /** "server|role" -> the streamer account linked to that role; its room is on air while linked. */
    private static final Map<String, JSONObject> ANCHORS = new LinkedHashMap<>();
    /** "server|role" -> play id -> that role's game plays. */
    private static final Map<String, Map<Integer, JSONObject>> PLAYS = new HashMap<>();

    /** Links a role to the streamer account the platform authorized for it, or unlinks it. */
    private static synchronized StandInServer.Response liveAccount(StandInServer.Request request) throws JSONException {
        Map<String, String> p = request.params();
        String roleId = p.getOrDefault("role_id", "");
        String serverId = p.getOrDefault("server_id", "0");
        String key = serverId + "|" + roleId;
        if ("unlink".equals(p.get("action"))) {
            JSONObject anchor = ANCHORS.remove(key);
            return anchor == null ? fail(6002, "role " + roleId + " has no linked live account") : ok(anchor.put("online", false));
        }
        if (!("auth-" + serverId + "-" + roleId).equals(p.get("auth_code"))) {
            return fail(6001, "authorization refused");
        }
        String anchorId = "a" + Integer.toString(key.hashCode() & 0x7fffffff, 36);
        JSONObject anchor = new JSONObject().put("anchorId", anchorId).put("anchorOpenId", "open_" + serverId + "_" + roleId)
                .put("nickname", "主播" + roleId).put("avatar", System.getProperty(StandInServer.URL_PROPERTY)
                        + "/gsdk/emoticon/file/avatar/" + anchorId + ".svg")
                .put("online", true).put("loginTime", System.currentTimeMillis() / 1000);
        ANCHORS.put(key, anchor);
        return ok(anchor);
    }

    private static Map<Integer, JSONObject> plays(String key) throws JSONException {
        Map<Integer, JSONObject> plays = PLAYS.get(key);
        if (plays == null) {
            plays = new LinkedHashMap<>();
            plays.put(1, new JSONObject().put("play_id", 1).put("play_type", 1).put("play_name", "排位赛")
                    .put("play_status", 0).put("search_status", 1));
            plays.put(2, new JSONObject().put("play_id", 2).put("play_type", 2).put("play_name", "组队副本")
                    .put("play_status", 0).put("search_status", 1));
            PLAYS.put(key, plays);
        }
        return plays;
    }

    /** A role's game plays: all of them, one by type and id, or one updated with the given fields. */
    private static synchronized StandInServer.Response livePlays(StandInServer.Request request) throws JSONException {
        Map<String, String> p = request.params();
        Map<Integer, JSONObject> plays = plays(p.getOrDefault("server_id", "0") + "|" + p.getOrDefault("role_id", ""));
        if (p.containsKey("update")) {
            JSONObject update = new JSONObject(p.get("update"));
            JSONObject play = plays.get(update.optInt("playId", -1));
            if (play == null || (update.optInt("playType", -1) != -1 && update.optInt("playType") != play.getInt("play_type"))) {
                return fail(6003, "no play " + update.optInt("playId", -1));
            }
            if (update.has("playName")) {
                play.put("play_name", update.getString("playName"));
            }
            if (update.optInt("playStatus", -1) != -1) {
                play.put("play_status", update.getInt("playStatus"));
            }
            if (update.optInt("searchStatus", -1) != -1) {
                play.put("search_status", update.getInt("searchStatus"));
            }
            if (update.has("extraInfo")) {
                play.put("extra_info", update.getString("extraInfo"));
            }
            return ok(play);
        }
        if (p.containsKey("play_id")) {
            JSONObject play = plays.get(parseInt(p.get("play_id")));
            if (play == null || play.getInt("play_type") != parseInt(p.get("play_type"))) {
                return fail(6003, "no play " + p.get("play_id") + " of type " + p.get("play_type"));
            }
            return ok(play);
        }
        return ok(new JSONArray(plays.values()));
    }

    /** The room of a linked role: what it is playing now is its first play with status 1. */
    private static JSONObject room(String key, JSONObject anchor) throws JSONException {
        JSONObject room = new JSONObject().put("live_app_id", 1).put("room_id", "room_" + anchor.getString("anchorId"))
                .put("anchor_id", anchor.getString("anchorId")).put("anchor_open_id", anchor.getString("anchorOpenId"))
                .put("nickname", anchor.getString("nickname")).put("title", anchor.getString("nickname") + "的直播间")
                .put("user_count", (anchor.getString("anchorId").hashCode() & 0xff) + 1)
                .put("room_scheme", "liveplatform://room/room_" + anchor.getString("anchorId"));
        for (JSONObject play : plays(key).values()) {
            if (play.getInt("play_status") == 1) {
                room.put("play_type", play.getInt("play_type")).put("play_id", play.getInt("play_id"));
                break;
            }
        }
        return room;
    }

    /** Rooms on air: one anchor's, one platform anchor's, or a filtered page of all. */
    private static synchronized StandInServer.Response liveRooms(StandInServer.Request request) throws JSONException {
        Map<String, String> p = request.params();
        List<JSONObject> rooms = new ArrayList<>();
        for (Map.Entry<String, JSONObject> anchor : ANCHORS.entrySet()) {
            rooms.add(room(anchor.getKey(), anchor.getValue()));
        }
        if (p.containsKey("anchor_open_id")) {
            for (JSONObject room : rooms) {
                if (room.getString("anchor_open_id").equals(p.get("anchor_open_id"))) {
                    return ok(room);
                }
            }
            return fail(6004, "anchor " + p.get("anchor_open_id") + " is not on air");
        }
        if (p.containsKey("anchor_id")) {
            JSONArray found = new JSONArray();
            for (JSONObject room : rooms) {
                if (room.getString("anchor_id").equals(p.get("anchor_id")) && room.getInt("live_app_id") == parseInt(p.get("live_app_id"))) {
                    found.put(room);
                }
            }
            return ok(found);
        }
        JSONObject filter = new JSONObject(p.getOrDefault("filter", "{}"));
        JSONArray appIds = filter.optJSONArray("liveAppIds");
        String nickname = filter.optString("streamerNickname", "");
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject room : rooms) {
            boolean app = appIds == null || appIds.length() == 0 || appIds.toString().contains(String.valueOf(room.getInt("live_app_id")));
            boolean named = nickname.isEmpty() || room.getString("nickname").contains(nickname);
            boolean playing = filter.optBoolean("allPlayType", true) || room.has("play_type");
            if (app && named && playing) {
                kept.add(room);
            }
        }
        if (filter.optInt("sortType") == 1) {
            kept.sort((a, b) -> b.optInt("user_count") - a.optInt("user_count"));
        }
        int pageNum = Math.max(1, filter.optInt("pageNum", 1));
        int pageSize = filter.optInt("pageSize", 20) <= 0 ? 20 : filter.optInt("pageSize", 20);
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(kept.size(), pageNum * pageSize); i++) {
            page.put(kept.get(i));
        }
        return ok(new JSONObject().put("total_num", kept.size()).put("page_num", pageNum).put("page_size", pageSize)
                .put("room_list", page));
    }

    // ---- package updates and game servers -----------------------------------------------------

    /** The package of a version: 64 KiB made from the version number. */
    private static byte[] packageBytes(int version) {
        byte[] bytes = new byte[64 * 1024];
        byte[] seed = ("PK package " + version + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = seed[i % seed.length];
        }
        return bytes;
    }

    /** The packages an install of version_code may take: the next version, whole-package. */
    private static StandInServer.Response thanosRule(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.params();
        int version = parseInt(p.get("version_code"));
        int next = version + 1;
        byte[] bytes = packageBytes(next);
        String md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
        JSONObject pkg = new JSONObject().put("packageName", p.getOrDefault("package", "")).put("versionCode", next)
                .put("versionName", "1.0." + next).put("updateType", 1).put("downloadType", 1)
                .put("url", System.getProperty(StandInServer.URL_PROPERTY) + "/gsdk/thanos/package/" + next + ".apk")
                .put("apkMd5", md5).put("fileLength", bytes.length).put("packType", 1);
        return ok(new JSONObject().put("install_version", version).put("use_version", version)
                .put("packages", new JSONArray().put(pkg)));
    }

    private static StandInServer.Response thanosPackage(StandInServer.Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1).replace(".apk", "");
        return new StandInServer.Response(200, "application/vnd.android.package-archive", packageBytes(parseInt(name)));
    }

    /** Game servers 1 to 3; server n takes installs of version n or later. */
    private static StandInServer.Response thanosServer(StandInServer.Request request) throws JSONException {
        Map<String, String> p = request.params();
        int target = parseInt(p.get("target_server"));
        int version = parseInt(p.get("version_code"));
        if (target < 1 || target > 3) {
            return fail(7001, "no game server " + target);
        }
        if (version < target) {
            return fail(7002, "game server " + target + " needs version " + target + ", this is " + version);
        }
        return ok(new JSONObject().put("server", target));
    }

    // ---- helpers -----------------------------------------------------------------------------

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
