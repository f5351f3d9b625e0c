package gsdk.library.wrapper_smartrouter;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The deep-link routes: "//host/path" of a link to the class that opens it. */
public final class ByteMessageListener {
    private static volatile Context appContext;
    private static volatile Map<String, String> routes = Collections.emptyMap();

    private ByteMessageListener() {
    }

    public static void init(Context context, Map<String, String> routeMap) {
        appContext = context.getApplicationContext();
        routes = Collections.unmodifiableMap(new HashMap<>(routeMap));
    }

    static Context getContext() {
        return appContext;
    }

    /** The class registered for the link's host and path, or null. */
    static String resolve(String url) {
        int start = url.indexOf("//");
        if (start < 0) {
            return null;
        }
        String route = url.substring(start);
        int end = route.indexOf('?');
        if (end >= 0) {
            route = route.substring(0, end);
        }
        if (route.endsWith("/")) {
            route = route.substring(0, route.length() - 1);
        }
        return routes.get(route);
    }
}
