// Stand-in endpoints of the SDK libraries' servers: device register, event log and its settings, user
// profile, SDK monitor, APM collector and GPM graphics level. Every answer is computed from the request.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class LibrariesRoutes {
    private static final Map<String, String> installIds = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> profiles = new ConcurrentHashMap<>();
    private static final java.util.Set<String> praiseAsked = ConcurrentHashMap.newKeySet();
    private static final AtomicLong nextInstall = new AtomicLong(7000000000000L);

    private LibrariesRoutes() {
    }

    public static void register() {
        registerApm();
        // Device register: the device id follows from the device's own udids; each new
        // (device, app) pair gets the next install id, the same one when it registers again.
        StandInServer.route("/service/2/device_register/", request -> {
            JSONObject header = new JSONObject(request.bodyText()).getJSONObject("header");
            String deviceId = digits(header.optString("openudid") + "|" + header.optString("clientudid"));
            String key = deviceId + "|" + header.optString("aid") + "|" + header.optString("package");
            boolean newUser = !installIds.containsKey(key);
            String installId = installIds.computeIfAbsent(key, k -> String.valueOf(nextInstall.incrementAndGet()));
            JSONObject answer = new JSONObject();
            answer.put("magic_tag", "ss_app_log");
            answer.put("device_id", deviceId);
            answer.put("install_id", installId);
            answer.put("new_user", newUser ? 1 : 0);
            answer.put("server_time", System.currentTimeMillis() / 1000);
            return StandInServer.Response.json(answer.toString());
        });
        // Event log: accepts a batch (plain or gzip) that has a header with a device id, and counts what
        // it held.
        StandInServer.route("/service/2/app_log/", request -> {
            JSONObject batch = new JSONObject(text(request));
            JSONObject header = batch.optJSONObject("header");
            if (header == null || header.optString("device_id").isEmpty()) {
                return StandInServer.Response.json(400, "{\"magic_tag\":\"ss_app_log\",\"message\":\"no device id\"}");
            }
            JSONObject answer = new JSONObject();
            answer.put("magic_tag", "ss_app_log");
            answer.put("message", "success");
            answer.put("received", count(batch, "launch") + count(batch, "terminate") + count(batch, "event")
                    + count(batch, "event_v3"));
            return StandInServer.Response.json(answer.toString());
        });
        // Event log settings, asked with the device's header (posted) or its ids (query): the server's
        // session and batch policy and its clock; a device without an id gets none.
        StandInServer.route("/service/2/log_settings/", request -> {
            JSONObject header = request.body.length == 0 ? null : new JSONObject(text(request)).optJSONObject("header");
            String deviceId = header != null ? header.optString("device_id") : request.query.getOrDefault("device_id", "");
            if (deviceId.isEmpty()) {
                return StandInServer.Response.json(400, "{\"magic_tag\":\"ss_app_log\",\"message\":\"no device id\"}");
            }
            JSONObject config = new JSONObject();
            config.put("session_interval", 15);
            config.put("batch_event_interval", 10);
            config.put("send_launch_timely", 1);
            JSONObject answer = new JSONObject();
            answer.put("magic_tag", "ss_app_log");
            answer.put("message", "success");
            answer.put("server_time", System.currentTimeMillis() / 1000);
            answer.put("config", config);
            return StandInServer.Response.json(answer.toString());
        });
        // User profile: /service/2/userprofile/app/<aid>/device/<did>/<op> with {"header", "profile"};
        // set overwrites, setOnce keeps a value already there, delete removes the keys, synchronize
        // takes the whole profile. Answers the device's profile as it now stands.
        StandInServer.route("/service/2/userprofile/app/", request -> {
            String[] parts = request.path.substring("/service/2/userprofile/app/".length()).split("/");
            JSONObject body = new JSONObject(text(request));
            JSONObject given = body.optJSONObject("profile");
            if (parts.length != 4 || !parts[1].equals("device") || given == null || body.optJSONObject("header") == null) {
                return StandInServer.Response.json(400, "{\"message\":\"bad profile request\"}");
            }
            JSONObject profile = profiles.computeIfAbsent(parts[0] + "|" + parts[2], k -> new JSONObject());
            synchronized (profile) {
                for (Iterator<String> keys = given.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    switch (parts[3]) {
                        case "set":
                        case "synchronize":
                            profile.put(key, given.get(key));
                            break;
                        case "setOnce":
                            if (!profile.has(key)) {
                                profile.put(key, given.get(key));
                            }
                            break;
                        case "delete":
                            profile.remove(key);
                            break;
                        default:
                            return StandInServer.Response.json(400, "{\"message\":\"no such operation\"}");
                    }
                }
                return StandInServer.Response.json(new JSONObject().put("message", "success").put("profile", profile)
                        .toString());
            }
        });
        // APM and SDK monitor collect: takes a batch with a header and its reports; code 0, "success"
        // and the count taken.
        StandInServer.route("/monitor/collect/", request -> {
            JSONObject batch = new JSONObject(request.bodyText());
            JSONArray data = batch.optJSONArray("data");
            if (batch.optJSONObject("header") == null || data == null) {
                return StandInServer.Response.json(400, "{\"code\":1,\"message\":\"no header or data\"}");
            }
            return StandInServer.Response.json("{\"code\":0,\"message\":\"success\",\"received\":" + data.length() + "}");
        });
        // Log upload: takes one file's bytes for a scene.
        StandInServer.route("/monitor/collect/c/logcollect/", request -> {
            String scene = request.query.get("scene");
            if (scene == null || scene.isEmpty() || request.body.length == 0) {
                return StandInServer.Response.json(400, "{\"code\":1,\"message\":\"no scene or file\"}");
            }
            return StandInServer.Response.json("{\"code\":0,\"bytes\":" + request.body.length + "}");
        });
        // SDK monitor upload: a batch is taken unless its header asks for a server failure
        // ("fail": true), which answers 500 as an overloaded server does.
        StandInServer.route("/monitor/sdk/collect/", request -> {
            JSONObject batch = new JSONObject(request.bodyText());
            JSONObject header = batch.optJSONObject("header");
            if (header != null && header.optBoolean("fail")) {
                return StandInServer.Response.json(500, "{\"message\":\"server busy\"}");
            }
            return StandInServer.Response.json("{\"message\":\"success\",\"received\":"
                    + count(batch, "data") + "}");
        });
        // Praise dialog check: each device is asked once a dialog type; an app id is needed.
        StandInServer.route("/gsdk/praise/dialog/check", request -> {
            String appId = request.query.getOrDefault("app_id", "");
            if (appId.isEmpty()) {
                return StandInServer.Response.json("{\"code\":1,\"message\":\"no app id\"}");
            }
            String key = appId + "|" + request.query.getOrDefault("device_id", "") + "|"
                    + request.query.getOrDefault("dialog_type", "0");
            boolean first = praiseAsked.add(key);
            return StandInServer.Response.json("{\"code\":0,\"message\":\"success\",\"data\":{\"show\":" + first + "}}");
        });
        // GPM graphics level: 0 (low) .. 3 (high) from the device's memory (MB) and CPU cores.
        StandInServer.route("/monitor/appmonitor/v3/graph-level", request -> {
            int memory = Integer.parseInt(request.query.getOrDefault("memory", "0"));
            int cores = Integer.parseInt(request.query.getOrDefault("cpu_core", "0"));
            if (request.query.getOrDefault("gpu_model", "").isEmpty()) {
                return StandInServer.Response.json("{\"code\":1,\"msg\":\"no gpu model\"}");
            }
            int level = Math.max(0, Math.min(3, memory / 2048 + cores / 4 - 1));
            return StandInServer.Response.json("{\"code\":0,\"data\":{\"level\":" + level + "}}");
        });
    }

    /** APM settings: asked with the app id and device id, answered with the APM switches for them. */
    private static void registerApm() {
        StandInServer.route("/monitor/appmonitor/v2/settings", request -> {
            String aid = request.query.getOrDefault("aid", "");
            String deviceId = request.query.getOrDefault("device_id", "");
            if (aid.isEmpty() || deviceId.isEmpty()) {
                return StandInServer.Response.json(400, "{\"message\":\"no aid or device id\"}");
            }
            JSONObject data = new JSONObject();
            data.put("aid", aid);
            data.put("device_id", deviceId);
            data.put("enable_trace", 1);
            data.put("fallback_timeout", 30000);
            return StandInServer.Response.json(new JSONObject().put("message", "success").put("data", data).toString());
        });
    }

    /** The request's body as text, unpacked first when it came gzip-packed. */
    public static String text(StandInServer.Request request) throws IOException {
        byte[] body = request.body;
        if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            try (InputStream in = new java.util.zip.GZIPInputStream(new ByteArrayInputStream(body))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
        }
        return new String(body, StandardCharsets.UTF_8);
    }

    private static int count(JSONObject batch, String key) {
        JSONArray array = batch.optJSONArray(key);
        return array == null ? 0 : array.length();
    }

    /** 19 decimal digits derived from the text, stable for the same text. */
    static String digits(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (hash[i] & 0xff);
        }
        return String.valueOf(1000000000000000000L + Math.floorMod(value, 8000000000000000000L));
    }
}
