// Stand-in for the SDK's video record servers: the highlight "AI" (/gsdk/video_record/cut), upload
// signing, the video store the uploader SDKs send files to (/vod/upload, /vod/play), the highlight
// jobs (/fragments, /status), the online video list (/online, /list, /del), local uploads, editor
// resources, the editor token and share reports. Every answer is computed from the request and
// from what earlier requests stored.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ScreenRecordRoutes {
    /** vid -> uploaded bytes. */
    static final Map<String, byte[]> videos = new LinkedHashMap<>();
    /** upload id -> the job: round, alias, fragments. */
    static final Map<String, JSONObject> jobs = new LinkedHashMap<>();
    /** round id -> upload id of its highlight job. */
    static final Map<String, String> jobOfRound = new LinkedHashMap<>();
    /** sdk_open_id + role -> videos shown on the online list. */
    static final Map<String, List<JSONObject>> onlineVideos = new LinkedHashMap<>();

    private ScreenRecordRoutes() {
    }

    public static void register() {
        StandInServer.route("/gsdk/video_record/cut", ScreenRecordRoutes::cut);
        StandInServer.route("/gsdk/video_record/upload_sign", ScreenRecordRoutes::uploadSign);
        StandInServer.route("/vod/upload", ScreenRecordRoutes::upload);
        StandInServer.route("/vod/play/", ScreenRecordRoutes::play);
        StandInServer.route("/gsdk/video_record/fragments", ScreenRecordRoutes::fragments);
        StandInServer.route("/gsdk/video_record/status", ScreenRecordRoutes::status);
        StandInServer.route("/gsdk/video_record/online", ScreenRecordRoutes::online);
        StandInServer.route("/gsdk/video_record/list", ScreenRecordRoutes::list);
        StandInServer.route("/gsdk/video_record/del", ScreenRecordRoutes::delete);
        StandInServer.route("/gsdk/video_record/local_upload", ScreenRecordRoutes::localUpload);
        StandInServer.route("/gsdk/video_record/async/status", ScreenRecordRoutes::asyncStatus);
        StandInServer.route("/gsdk/video_record/ve_token", ScreenRecordRoutes::veToken);
        StandInServer.route("/gsdk/video_record/resource", ScreenRecordRoutes::resource);
        StandInServer.route("/gsdk/video_record/share", ScreenRecordRoutes::share);
    }

    private static StandInServer.Response ok(Object data) throws Exception {
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("message", "success")
                .put("data", data == null ? JSONObject.NULL : data).toString());
    }

    private static StandInServer.Response fail(int code, String message) throws Exception {
        return StandInServer.Response.json(new JSONObject().put("code", code).put("message", message).toString());
    }

    static String hash(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(String.format("%02x", d[i]));
        return sb.toString();
    }

    private static String base(StandInServer.Request r) {
        return "http://" + r.header("Host");
    }

    private static String owner(Map<String, String> p) {
        return p.getOrDefault("sdk_open_id", "") + "/" + p.getOrDefault("role_id", "");
    }

    /**
     * The highlight analysis: cp_json's "events" (each with a "time" in seconds and a "name")
     * become one clip each, from 3 s before to 2 s after the event. No events: code -5000.
     */
    private static StandInServer.Response cut(StandInServer.Request r) throws Exception {
        Map<String, String> p = r.params();
        String round = p.getOrDefault("round_id", "");
        JSONArray events = new JSONObject(p.getOrDefault("cp_json", "{}")).optJSONArray("events");
        if (round.isEmpty()) return fail(-1001, "round_id missing");
        if (events == null || events.length() == 0) return fail(-5000, "no highlight");
        JSONArray cuts = new JSONArray();
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.getJSONObject(i);
            double t = e.getDouble("time");
            cuts.put(new JSONObject().put("unique_name", e.optString("name", "moment") + "_" + i)
                    .put("st_time", Math.max(0, t - 3)).put("ed_time", t + 2));
        }
        String alias = "alias_" + hash(round);
        // A preview round (type 2) cuts the moments on the device for the player to see, and the
        // same moments again to upload for the server's edit.
        boolean preview = "2".equals(p.get("ailab_process_type"));
        return ok(new JSONObject().put("cut_info_list", cuts)
                .put("upload_remote_info_list", preview ? cuts : new JSONArray())
                .put("alias_id", alias).put("share_id", "share_" + hash(alias))
                .put("process_info_list", new JSONObject().put("stickers", new JSONArray())
                        .put("bgm", new JSONArray()).put("transition", new JSONArray()).toString())
                .put("extra", "round=" + round));
    }

    /** Upload credentials, valid for this server's /vod/upload. */
    private static StandInServer.Response uploadSign(StandInServer.Request r) throws Exception {
        String host = r.header("Host");
        String token = "auth_" + hash(host + System.nanoTime());
        return ok(new JSONObject().put("authorization", token).put("hostName", host).put("region", "cn")
                .put("user_key", "uk_" + hash(token)).put("sliceSize", 524288)
                .put("sts_auth", new JSONObject().put("host_name", host).put("access_key_id", "ak_" + hash(token))
                        .put("secret_access_key", "sk").put("session_token", token).put("space_name", "gsdk_replay")));
    }

    /** Stores the file; an upload without authorization is refused. */
    private static StandInServer.Response upload(StandInServer.Request r) throws Exception {
        String auth = r.header("Authorization");
        if (auth == null || auth.isEmpty()) {
            return StandInServer.Response.json(401, "{\"error\":\"unauthorized\"}");
        }
        String vid;
        synchronized (videos) {
            vid = "v" + hash(Base64.getEncoder().encodeToString(r.body) + videos.size());
            videos.put(vid, r.body);
        }
        return StandInServer.Response.json(new JSONObject().put("vid", vid).put("size", r.body.length).toString());
    }

    private static StandInServer.Response play(StandInServer.Request r) {
        String vid = r.path.substring("/vod/play/".length());
        byte[] data;
        synchronized (videos) {
            data = videos.get(vid);
        }
        return data == null ? StandInServer.Response.json(404, "{\"error\":\"no such video\"}")
                : new StandInServer.Response(200, "video/mp4", data);
    }

    /** A highlight job over uploaded fragments; every fragment must be in the store. */
    private static StandInServer.Response fragments(StandInServer.Request r) throws Exception {
        Map<String, String> p = r.params();
        JSONArray units = new JSONArray(p.getOrDefault("video_infos", "[]"));
        List<String> vids = new ArrayList<>();
        synchronized (videos) {
            for (int i = 0; i < units.length(); i++) {
                String vid = units.getJSONObject(i).getString("vid");
                if (!videos.containsKey(vid)) return fail(-1, "unknown vid " + vid);
                vids.add(vid);
            }
        }
        if (vids.isEmpty()) return fail(-1, "no fragments");
        String round = p.getOrDefault("round_id", "");
        String uploadId = "up_" + hash(round + vids);
        JSONObject job = new JSONObject().put("round_id", round).put("alias_id", p.getOrDefault("alias_id", ""))
                .put("vids", new JSONArray(vids)).put("owner", owner(p));
        synchronized (jobs) {
            jobs.put(uploadId, job);
            jobOfRound.put(round, uploadId);
        }
        return ok(new JSONObject().put("upload_id", uploadId).put("ret_code", 1));
    }

    /** The finished videos of a job (by upload_id) or of alias ids; the result joins the fragments. */
    private static StandInServer.Response status(StandInServer.Request r) throws Exception {
        Map<String, String> p = r.params();
        JSONArray ret = new JSONArray();
        synchronized (jobs) {
            for (Map.Entry<String, JSONObject> e : jobs.entrySet()) {
                JSONObject job = e.getValue();
                boolean match = e.getKey().equals(p.get("upload_id"))
                        || (p.containsKey("alias_ids") && p.get("alias_ids").contains(job.getString("alias_id")));
                if (match) ret.put(result(base(r), e.getKey(), job));
            }
        }
        return ok(new JSONObject().put("trans_ret", ret));
    }

    private static JSONObject result(String base, String uploadId, JSONObject job) throws Exception {
        String vid = "r" + hash(uploadId);
        synchronized (videos) {
            if (!videos.containsKey(vid)) {
                ByteArrayOutputStream joined = new ByteArrayOutputStream();
                JSONArray vids = job.getJSONArray("vids");
                for (int i = 0; i < vids.length(); i++) joined.write(videos.get(vids.getString(i)));
                videos.put(vid, joined.toByteArray());
            }
        }
        String url = base + "/vod/play/" + vid;
        String alias = job.getString("alias_id");
        return new JSONObject().put("video_id", vid).put("progress", 100.0).put("ret_code", 100)
                .put("vid", vid).put("aid", alias).put("share_id", "share_" + hash(alias))
                .put("url", Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)))
                .put("type", 0).put("round_id", job.getString("round_id")).put("cover_url", url)
                .put("medias", new JSONArray().put(new JSONObject().put("video_url", url).put("ret_code", 1)));
    }

    /** Puts the round's highlight on the owner's online list; answers the job's upload id. */
    private static StandInServer.Response online(StandInServer.Request r) throws Exception {
        Map<String, String> p = r.params();
        String round = p.getOrDefault("round_id", "");
        synchronized (jobs) {
            String uploadId = jobOfRound.get(round);
            if (uploadId == null) return fail(-2001, "no highlight for round " + round);
            JSONObject v = result(base(r), uploadId, jobs.get(uploadId));
            show(r, v.getString("aid"), v.getString("vid"), "highlight_" + round);
            return ok(new JSONObject().put("upload_id", uploadId));
        }
    }

    /** Puts a stored video on its owner's online list, in place of an earlier one of its vid or alias. */
    private static void show(StandInServer.Request r, String alias, String vid, String name) throws Exception {
        Map<String, String> p = r.params();
        String url = base(r) + "/vod/play/" + vid;
        JSONObject info = new JSONObject().put("aid", alias).put("share_id", "share_" + hash(alias)).put("vid", vid)
                .put("play_url", url).put("cover_url", url).put("round_id", p.getOrDefault("round_id", ""))
                .put("video_name", name).put("create_time", System.currentTimeMillis() / 1000);
        synchronized (jobs) {
            List<JSONObject> list = onlineVideos.computeIfAbsent(owner(p), k -> new ArrayList<>());
            list.removeIf(o -> o.optString("vid").equals(vid) || o.optString("aid").equals(alias));
            list.add(info);
        }
    }

    private static StandInServer.Response list(StandInServer.Request r) throws Exception {
        Map<String, String> p = r.params();
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int size = Integer.parseInt(p.getOrDefault("page_size", "10"));
        List<JSONObject> all;
        synchronized (jobs) {
            all = new ArrayList<>(onlineVideos.getOrDefault(owner(p), new ArrayList<>()));
        }
        // The game may ask for given videos by their alias ids instead of a page.
        if (p.containsKey("alias_ids")) all.removeIf(v -> !p.get("alias_ids").contains(v.optString("aid")));
        JSONArray pageList = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) pageList.put(all.get(i));
        int pages = (all.size() + size - 1) / size;
        return ok(new JSONObject().put("balance", all.size()).put("video_list", pageList).put("current_page", page)
                .put("total_page_count", pages).put("total_video_count", all.size()).put("has_more", page < pages));
    }

    private static StandInServer.Response delete(StandInServer.Request r) throws Exception {
        Map<String, String> p = r.params();
        // A video is named by its vid or by its alias id.
        String vid = p.getOrDefault("vid", p.getOrDefault("video_id", ""));
        String alias = p.getOrDefault("alias_id", "");
        synchronized (jobs) {
            List<JSONObject> list = onlineVideos.get(owner(p));
            if (list == null || !list.removeIf(o -> o.optString("vid").equals(vid)
                    || (!alias.isEmpty() && o.optString("aid").equals(alias)))) {
                return fail(-2002, "no video " + vid + alias);
            }
            return ok(new JSONObject().put("balance", list.size()).put("total_video_count", list.size()));
        }
    }

    /** Registers an uploaded video as the round's saved video: alias and share ids for it. */
    private static StandInServer.Response localUpload(StandInServer.Request r) throws Exception {
        Map<String, String> p = r.params();
        String vid = p.getOrDefault("vid", "");
        synchronized (videos) {
            if (!videos.containsKey(vid)) return fail(-1, "unknown vid " + vid);
        }
        String alias = "alias_" + hash(vid + p.getOrDefault("round_id", ""));
        return ok(new JSONObject().put("upload_host", r.header("Host")).put("alias_id", alias)
                .put("share_id", "share_" + hash(alias))
                .put("url_info", new JSONObject().put("video_id", vid).put("video_url", base(r) + "/vod/play/" + vid)));
    }

    /**
     * Whether a round's uploaded edit is saved: its vid must be in the store, and its alias one this
     * server gave the round (cut) or that video of the round (local upload). A saved video goes on
     * its owner's list.
     */
    private static StandInServer.Response asyncStatus(StandInServer.Request r) throws Exception {
        Map<String, String> p = r.params();
        String alias = p.getOrDefault("alias_id", "");
        String vid = p.getOrDefault("vid", "");
        String round = p.getOrDefault("round_id", "");
        if (alias.isEmpty()) return fail(-1, "alias_id missing");
        byte[] data;
        synchronized (videos) {
            data = videos.get(vid);
        }
        if (data == null) return fail(-1, "unknown vid " + vid);
        if (!alias.equals("alias_" + hash(round)) && !alias.equals("alias_" + hash(vid + round))) {
            return fail(-2003, "unknown alias " + alias);
        }
        show(r, alias, vid, "saved_" + round);
        return StandInServer.Response.json(new JSONObject().put("code", 0)
                .put("message", "saved " + vid + " (" + data.length + " bytes) as " + alias).toString());
    }

    private static StandInServer.Response veToken(StandInServer.Request r) throws Exception {
        String module = r.params().getOrDefault("from_module", "");
        return ok(new JSONObject().put("access_key", "ak_" + hash(module)).put("biz_id", 1)
                .put("ve_app_id", "ve_" + module).put("ve_license", "license_" + hash("ve" + module)));
    }

    /** The editor resources: a zip listing the stickers, named by its timestamp. */
    private static StandInServer.Response resource(StandInServer.Request r) throws Exception {
        long timestamp = 1_700_000_000L;
        if (r.path.endsWith("/res.zip")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("resources.json"));
                zip.write(new JSONObject().put("timestamp", timestamp).put("stickers", new JSONArray()).toString()
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return new StandInServer.Response(200, "application/zip", out.toByteArray());
        }
        return ok(new JSONObject().put("resources_url", base(r) + "/gsdk/video_record/resource/res.zip")
                .put("resources_timestamp", timestamp));
    }

    private static StandInServer.Response share(StandInServer.Request r) throws Exception {
        Map<String, String> p = r.params();
        if (p.getOrDefault("sdk_open_id", "").isEmpty()) return fail(-1001, "sdk_open_id missing");
        GbridgeRoutes.shared(p.getOrDefault("server_id", ""), p.getOrDefault("role_id", ""));
        return ok(new JSONObject().put("reported", owner(p)));
    }
}
