// Stand-in for the SDK's servers (GSDK backend, settings, monitor, order, notice, upload ...): one
// plain HTTP server on 127.0.0.1 that the example host and the tests start. Each part registers the
// endpoints its jobs call in its own routes class (listed in ROUTE_CLASSES); every answer is
// computed from the request. start() publishes the base URL in the system property
// "gsdk.server.url", which the SDK's URL constants read.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final String URL_PROPERTY = "gsdk.server.url";

    /** One routes class a part; each has a static register() that calls route(). */
    private static final String[] ROUTE_CLASSES = {
            "standin.server.CoreRoutes",
            "standin.server.ImplMainRoutes",
            "standin.server.ChannelRoutes",
            "standin.server.ModulesRoutes",
            "standin.server.GbridgeRoutes",
            "standin.server.ScreenRecordRoutes",
            "standin.server.ShareRoutes",
            "standin.server.DownloadRoutes",
            "standin.server.LibrariesRoutes",
    };

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Query parameters and, for a form body, its fields. */
        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            List<String> type = headers.get("Content-type");
            if (type != null && !type.isEmpty() && type.get(0).contains("x-www-form-urlencoded")) {
                all.putAll(parse(bodyText()));
            }
            return all;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    public static final class Response {
        public final int code;
        public final String contentType;
        public final byte[] body;

        public Response(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int code, String json) {
            return new Response(code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(String json) {
            return json(200, json);
        }
    }

    private static final Map<String, Handler> routes = new LinkedHashMap<>();
    private static final List<Request> received = new ArrayList<>();
    private static HttpServer server;
    private static String baseUrl;

    private StandInServer() {
    }

    /** Starts the server once and returns its base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() {
        if (server == null) {
            for (String name : ROUTE_CLASSES) {
                try {
                    Class.forName(name).getMethod("register").invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("routes " + name, e);
                }
            }
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StandInServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Routes every request whose path starts with pathPrefix; the longest prefix wins. */
    public static synchronized void route(String pathPrefix, Handler handler) {
        routes.put(pathPrefix, handler);
    }

    /** The requests received so far, oldest first. */
    public static synchronized List<Request> received() {
        return new ArrayList<>(received);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                parse(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(),
                readAll(exchange.getRequestBody()));
        Handler handler = null;
        int best = -1;
        synchronized (StandInServer.class) {
            received.add(request);
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (request.path.startsWith(e.getKey()) && e.getKey().length() > best) {
                    best = e.getKey().length();
                    handler = e.getValue();
                }
            }
        }
        Response response;
        try {
            response = handler == null
                    ? Response.json(404, "{\"code\":404,\"message\":\"no such endpoint\"}")
                    : handler.handle(request);
        } catch (Exception e) {
            response = Response.json(500, "{\"code\":500,\"message\":\"" + e + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
