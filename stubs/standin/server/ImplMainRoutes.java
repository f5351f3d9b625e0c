// The stand-in server's endpoints for the impl-main part: the hot-patch list and patch files, and
// the device-info upload, and pictures for the web pages' gallery.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ImplMainRoutes {
    private static final String PATCH_FILES = "/api/plugin/file/";
    /** Patch files published for each app id ("haid"), by patch name. */
    private static final Map<String, Map<String, byte[]>> PATCHES = new LinkedHashMap<>();

    private ImplMainRoutes() {
    }

    public static void register() {
        StandInServer.route("/api/plugin/config/v3/", ImplMainRoutes::patchList);
        StandInServer.route(PATCH_FILES, ImplMainRoutes::patchFile);
        StandInServer.route("/ugdata/device_info/upload", ImplMainRoutes::deviceInfo);
        StandInServer.route("/impl/pictures/", ImplMainRoutes::picture);
    }

    /** GET /impl/pictures/<name>.png: a 4x4 PNG of one colour, taken from the name. */
    private static StandInServer.Response picture(StandInServer.Request request) throws Exception {
        String name = request.path.substring("/impl/pictures/".length());
        if (!name.endsWith(".png")) {
            return new StandInServer.Response(404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
        }
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                image.setRGB(x, y, name.hashCode() & 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StandInServer.Response(200, "image/png", out.toByteArray());
    }

    /** POST /ugdata/device_info/upload: takes a device-info JSON and answers how many apps it listed. */
    private static StandInServer.Response deviceInfo(StandInServer.Request request) throws Exception {
        JSONObject body = new JSONObject(request.bodyText());
        if (body.optJSONObject("device") == null) {
            return StandInServer.Response.json(400, "{\"message\":\"device missing\"}");
        }
        JSONArray apps = body.optJSONArray("app_list");
        return StandInServer.Response.json(new JSONObject().put("message", "success")
                .put("app_count", apps == null ? 0 : apps.length()).toString());
    }

    /** Publishes a patch file for an app: its next patch-list request lists it. */
    public static synchronized void publishPatch(String appId, String patchName, byte[] content) {
        PATCHES.computeIfAbsent(appId, k -> new LinkedHashMap<>()).put(patchName, content);
    }

    public static synchronized void clearPatches() {
        PATCHES.clear();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * POST /api/plugin/config/v3/?haid=...: the patches published for the app, each with its md5, its
     * download url and its version (the last "_" part of the name).
     */
    private static synchronized StandInServer.Response patchList(StandInServer.Request request) throws Exception {
        if (!"POST".equals(request.method)) {
            return StandInServer.Response.json(405, "{\"message\":\"POST only\"}");
        }
        new JSONObject(request.bodyText());
        String base = "http://" + request.header("Host");
        JSONArray list = new JSONArray();
        for (Map.Entry<String, byte[]> patch : PATCHES.getOrDefault(request.query.getOrDefault("haid", ""),
                new LinkedHashMap<>()).entrySet()) {
            String name = patch.getKey();
            JSONObject item = new JSONObject();
            item.put("patch_name", name);
            item.put("url", base + PATCH_FILES + name);
            item.put("md5", md5(patch.getValue()));
            item.put("versioncode", Integer.parseInt(name.substring(name.lastIndexOf('_') + 1)));
            item.put("offline", false);
            item.put("support_sub_process", false);
            item.put("async_load", false);
            list.put(item);
        }
        return StandInServer.Response.json(new JSONObject().put("message", "success")
                .put("data", new JSONObject().put("patch", list)).toString());
    }

    /** GET /api/plugin/file/<name>: the published patch file. */
    private static synchronized StandInServer.Response patchFile(StandInServer.Request request) {
        String name = request.path.substring(PATCH_FILES.length());
        for (Map<String, byte[]> patches : PATCHES.values()) {
            if (patches.containsKey(name)) {
                return new StandInServer.Response(200, "application/octet-stream", patches.get(name));
            }
        }
        return new StandInServer.Response(404, "text/plain", "no such patch".getBytes(StandardCharsets.UTF_8));
    }
}
