// Stand-in for the SDK monitor's entry point (shipped under this short name): one client per app
// id, with the settings and collect hosts and init parameters registered for it.
package gsdk.library.wrapper_sdk_monitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class at {
    private static final Map<String, as> clients = new HashMap<>();
    private static final Map<String, List<String>> settingHosts = new HashMap<>();
    private static final Map<String, List<String>> collectHosts = new HashMap<>();
    private static final Map<String, JSONObject> params = new HashMap<>();

    /** The client of an app id, created on first use. */
    public static synchronized as a(String aid) {
        as client = clients.get(aid);
        if (client == null) {
            client = new as(aid);
            clients.put(aid, client);
        }
        return client;
    }

    /** Settings hosts of an app id. */
    public static synchronized void a(String aid, List<String> hosts) {
        settingHosts.put(aid, new ArrayList<>(hosts));
    }

    /** Collect hosts of an app id. */
    public static synchronized void c(String aid, List<String> hosts) {
        collectHosts.put(aid, new ArrayList<>(hosts));
    }

    /** Initialises the client of an app id with its common parameters. */
    public static synchronized void a(Context context, String aid, JSONObject parameters, as.c callback) {
        params.put(aid, parameters);
        a(aid);
    }

    public static synchronized JSONObject parameters(String aid) {
        return params.get(aid);
    }
}
