// The stand-in server's endpoints for the share part: the share strategy (init), the share info
// of a panel, share-token recognition, the Douyin silent-post auth (GSDK backend), the Douyin open
// platform's video upload and post, and the Douyin anchor and activity info.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ShareRoutes {
    private static final String[] PANEL_CHANNELS = {"weixin", "weixin_moments", "qq", "qzone", "weibo", "douyin",
            "system", "sms", "copy_link"};
    /** Tokens handed out with share info; only these are recognised. */
    private static final Set<String> ISSUED_TOKENS = ConcurrentHashMap.newKeySet();
    /** Uploaded videos by vid: the open id that uploaded them. */
    private static final Map<String, String> VIDEOS = new ConcurrentHashMap<>();

    private ShareRoutes() {
    }

    public static void register() {
        StandInServer.route("/share_strategy/v2/init/", ShareRoutes::init);
        StandInServer.route("/share_strategy/v2/info/", ShareRoutes::info);
        StandInServer.route("/share_strategy/v2/token/info/", ShareRoutes::tokenInfo);
        StandInServer.route("/gsdk/video_record/douyin_oauth", ShareRoutes::douyinOauth);
        StandInServer.route("/gsdk/video_record/douyin_access_token", ShareRoutes::douyinAccessToken);
        StandInServer.route("/video/upload", ShareRoutes::videoUpload);
        StandInServer.route("/video/create", ShareRoutes::videoCreate);
        StandInServer.route("/ttg_showcase/video_stimulation/anchor_info", ShareRoutes::anchorInfo);
        StandInServer.route("/tfe/route/ttg_showcase/video_stimulation/activity_info", ShareRoutes::activityInfo);
    }

    /** Issues a token as the share-info endpoint would, so a caller can plant it (e.g. in an image). */
    public static String issueToken(String resourceId, String channel) {
        String token = "tk" + hash(resourceId + "|" + channel).substring(0, 10);
        ISSUED_TOKENS.add(token);
        return token;
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static StandInServer.Response ok(Object data) throws JSONException {
        return StandInServer.Response.json(new JSONObject().put("err_no", 0).put("err_tips", "").put("data", data).toString());
    }

    private static StandInServer.Response refused(int errNo, String tips) throws JSONException {
        return StandInServer.Response.json(new JSONObject().put("err_no", errNo).put("err_tips", tips).toString());
    }

    /** GET: the app's panel ("share_panel_<aid>") with every channel, and the app's token pattern. */
    private static StandInServer.Response init(StandInServer.Request request) throws JSONException {
        String aid = request.query.get("aid");
        if (aid == null || aid.isEmpty()) {
            return refused(1, "aid missing");
        }
        JSONArray panels = new JSONArray().put(new JSONObject().put("panel_id", "share_panel_" + aid)
                .put("channel_list", new JSONArray(PANEL_CHANNELS)));
        return ok(new JSONObject().put("token_regex", "tk[0-9a-f]{10}").put("panel_list", panels));
    }

    /** POST JSON: per channel of the panel, a title, link and token for the shared resource. */
    private static StandInServer.Response info(StandInServer.Request request) throws JSONException {
        JSONObject body = new JSONObject(request.bodyText());
        String panelId = body.optString("panel_id");
        String resourceId = body.optString("resource_id", "");
        if (panelId.isEmpty()) {
            return refused(2, "panel_id missing");
        }
        String base = StandInServer.start();
        JSONArray infos = new JSONArray();
        for (String channel : PANEL_CHANNELS) {
            infos.put(new JSONObject().put("channel", channel)
                    .put("title", "Shared " + resourceId)
                    .put("share_url", base + "/s/" + resourceId + "?channel=" + channel)
                    .put("token", issueToken(resourceId, channel)));
        }
        return ok(new JSONObject().put("share_info_list", infos));
    }

    /** POST JSON {token, token_type}: what an issued token points to; an unknown token is refused (1). */
    private static StandInServer.Response tokenInfo(StandInServer.Request request) throws JSONException {
        JSONObject body = new JSONObject(request.bodyText());
        String token = body.optString("token");
        if (!ISSUED_TOKENS.contains(token)) {
            return refused(1, "unknown token");
        }
        String base = StandInServer.start();
        return ok(new JSONObject().put("token_type", 0).put("title", "Shared content " + token)
                .put("description", "found by " + body.optString("token_type"))
                .put("detail_url", base + "/detail/" + token).put("pic_cnt", 0).toString());
    }

    /**
     * POST form: the game's silent Douyin auth. The backend knows the player (and the Douyin
     * account bound at login) by the game's access token among the common parameters; the answer
     * holds an open id and token made from it. Without one it refuses (11000).
     */
    private static StandInServer.Response douyinOauth(StandInServer.Request request) throws JSONException {
        Map<String, String> params = request.params();
        String token = params.getOrDefault("access_token", "");
        if (token.isEmpty()) {
            return StandInServer.Response.json(new JSONObject().put("code", 11000).put("message", "not authorized").toString());
        }
        return authAnswer("user:" + token);
    }

    /** GET ?douyin_authcode=: exchanges an auth code from the Douyin app for an open id and token. */
    private static StandInServer.Response douyinAccessToken(StandInServer.Request request) throws JSONException {
        String code = request.query.getOrDefault("douyin_authcode", "");
        if (code.isEmpty()) {
            return StandInServer.Response.json(new JSONObject().put("code", 11000).put("message", "auth code missing").toString());
        }
        return authAnswer("code:" + code);
    }

    private static StandInServer.Response authAnswer(String seed) throws JSONException {
        JSONObject data = new JSONObject().put("douyin_open_id", "oid" + hash(seed).substring(0, 12))
                .put("douyin_access_token", "act" + hash("token|" + seed).substring(0, 16));
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("message", "success").put("data", data).toString());
    }

    private static boolean authorized(StandInServer.Request request) {
        String openId = request.query.getOrDefault("open_id", "");
        String token = request.query.getOrDefault("access_token", "");
        return !openId.isEmpty() && token.startsWith("act");
    }

    /** POST multipart with a "video" part: the vid is made from the uploaded bytes. */
    private static StandInServer.Response videoUpload(StandInServer.Request request) throws JSONException {
        if (!authorized(request)) {
            return StandInServer.Response.json(new JSONObject().put("data", new JSONObject().put("error_code", 2190008)
                    .put("description", "access_token invalid")).toString());
        }
        String text = new String(request.body, StandardCharsets.ISO_8859_1);
        if (!text.contains("name=\"video\"")) {
            return StandInServer.Response.json(new JSONObject().put("data", new JSONObject().put("error_code", 2190001)
                    .put("description", "video part missing")).toString());
        }
        String vid = "v" + hash(text).substring(0, 16);
        VIDEOS.put(vid, request.query.get("open_id"));
        JSONObject video = new JSONObject().put("video_id", vid).put("width", 0).put("height", 0);
        return StandInServer.Response.json(new JSONObject().put("data", new JSONObject().put("error_code", 0)
                .put("description", "").put("video", video)).toString());
    }

    /** POST JSON {video_id, text}: posts an uploaded video of the same open id. */
    private static StandInServer.Response videoCreate(StandInServer.Request request) throws JSONException {
        JSONObject body = new JSONObject(request.bodyText());
        String vid = body.optString("video_id");
        String owner = VIDEOS.get(vid);
        if (!authorized(request) || owner == null || !owner.equals(request.query.get("open_id"))) {
            return StandInServer.Response.json(new JSONObject().put("data", new JSONObject().put("error_code", 2190015)
                    .put("description", "video not found")).toString());
        }
        String itemId = "i" + hash(vid + "|" + body.optString("text")).substring(0, 16);
        return StandInServer.Response.json(new JSONObject().put("data", new JSONObject().put("error_code", 0)
                .put("description", "").put("item_id", itemId)).toString());
    }

    /** GET ?client_key=: the game bound to that Douyin client key. */
    private static StandInServer.Response anchorInfo(StandInServer.Request request) throws JSONException {
        String clientKey = request.query.getOrDefault("client_key", "");
        if (clientKey.isEmpty()) {
            return StandInServer.Response.json(new JSONObject().put("code", 1).put("message", "client key not bound").toString());
        }
        JSONObject data = new JSONObject().put("game_id", "g" + hash(clientKey).substring(0, 8))
                .put("game_name", "Game " + clientKey);
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("message", "").put("data", data).toString());
    }

    /** GET ?game_id=: the game's running activity and its entrance. */
    private static StandInServer.Response activityInfo(StandInServer.Request request) throws JSONException {
        String gameId = request.query.getOrDefault("game_id", "");
        if (gameId.isEmpty()) {
            return StandInServer.Response.json(new JSONObject().put("code", 1).put("message", "game_id missing").toString());
        }
        long activityId = Long.parseLong(hash(gameId).substring(0, 8), 16);
        JSONObject data = new JSONObject().put("activity_id", activityId).put("entrance_id", activityId % 1000)
                .put("activity_url", new JSONArray().put(StandInServer.start() + "/activity/" + activityId));
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("message", "").put("data", data).toString());
    }
}
