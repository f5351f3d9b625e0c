// Stand-in server routes of the download part: a file host whose files are computed from the
// path. GET /download/<n>-bytes[/name] answers n bytes, byte i being (i * 31 + 7) & 0xff, and a
// "Range: bytes=a-" request answers 206 with the bytes from a on (416 when a is past the end).
package standin.server;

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

    public static void register() {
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
}
