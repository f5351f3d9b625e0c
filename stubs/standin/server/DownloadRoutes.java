// Stand-in server routes of the download part: a file host whose files are computed from the
// path. GET /download/<n>-bytes[/name] answers n bytes, byte i being (i * 31 + 7) & 0xff, and a
// "Range: bytes=a-" request answers 206 with the bytes from a on (416 when a is past the end).
// The upgrade server: POST /gsdk/upgrade/release publishes an app's release (app_id, version,
// min_version, force_update, force_update_type, url_type, size); GET /gsdk/upgrade/check?app_id=&
// channel=&version= compares the version sent with the app's release and offers that release's
// package on the file host when the version sent is older (forced when it is below min_version),
// else answers no data; without app_id or version it answers code 40001.
package standin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DownloadRoutes {
    private static final Pattern SIZE = Pattern.compile("^/download/(\\d+)-bytes(/.*)?$");
    private static final Pattern RANGE = Pattern.compile("^bytes=(\\d+)-$");

    private DownloadRoutes() {
    }

    /** The byte at offset i of every served file. */
    public static byte byteAt(long i) {
        return (byte) ((i * 31 + 7) & 0xff);
    }

    private static final Map<String, Map<String, String>> releases = new ConcurrentHashMap<>();

    /** Compares dotted versions number by number ("1.10" is newer than "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The digits of one part of a version ("3-beta" is 3); none counts as 0. */
    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void register() {
        StandInServer.route("/gsdk/upgrade/release", request -> {
            Map<String, String> p = request.params();
            if (isEmpty(p.get("app_id")) || isEmpty(p.get("version"))) {
                return StandInServer.Response.json(400, "{\"code\":40001,\"message\":\"app_id and version are required\"}");
            }
            releases.put(p.get("app_id"), p);
            return StandInServer.Response.json("{\"code\":0,\"message\":\"success\"}");
        });
        StandInServer.route("/gsdk/upgrade/check", request -> {
            Map<String, String> p = request.params();
            String version = p.get("version");
            if (isEmpty(p.get("app_id")) || isEmpty(version)) {
                return StandInServer.Response.json("{\"code\":40001,\"message\":\"app_id and version are required\"}");
            }
            Map<String, String> release = releases.get(p.get("app_id"));
            if (release == null || compareVersions(version, release.get("version")) >= 0) {
                return StandInServer.Response.json("{\"code\":0,\"message\":\"success\",\"data\":null}");
            }
            String target = release.get("version");
            String minVersion = release.getOrDefault("min_version", "0");
            int force = "1".equals(release.get("force_update")) || compareVersions(version, minVersion) < 0 ? 1 : 0;
            String file = "http://" + request.header("Host") + "/download/" + release.getOrDefault("size", "4096") + "-bytes";
            String data = "{\"channel_id\":" + quote(p.get("channel"))
                    + ",\"channel\":" + quote(p.get("channel"))
                    + ",\"url\":" + quote(file + "/" + target + ".apk")
                    + ",\"bak_url\":" + quote(file + "/bak/" + target + ".apk")
                    + ",\"url_type\":" + release.getOrDefault("url_type", "2")
                    + ",\"text\":" + quote("Version " + target + " is available (you have " + version + ").")
                    + ",\"force_update\":" + force
                    + ",\"force_update_type\":" + release.getOrDefault("force_update_type", "0")
                    + ",\"version\":" + quote(target)
                    + ",\"min_version\":" + quote(minVersion)
                    + ",\"max_version\":" + quote(target)
                    + ",\"anti_hijacking\":0,\"use_taptap\":0}";
            return StandInServer.Response.json("{\"code\":0,\"message\":\"success\",\"data\":" + data + "}");
        });
        StandInServer.route("/download/", request -> {
            Matcher m = SIZE.matcher(request.path);
            if (!m.matches()) {
                return StandInServer.Response.json(404, "{\"message\":\"not found\"}");
            }
            long size = Long.parseLong(m.group(1));
            long from = 0;
            String range = request.header("Range");
            if (range != null) {
                Matcher r = RANGE.matcher(range.trim());
                if (r.matches()) {
                    from = Long.parseLong(r.group(1));
                    if (from >= size) {
                        return new StandInServer.Response(416, "application/octet-stream", new byte[0]);
                    }
                }
            }
            byte[] body = new byte[(int) (size - from)];
            for (int i = 0; i < body.length; i++) {
                body[i] = byteAt(from + i);
            }
            return new StandInServer.Response(range != null && from > 0 ? 206 : 200, "application/octet-stream", body);
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
