package gsdk.library.wrapper_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.retrofit2.client.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NetHelpersLibTest {

    private static Request get(String url) {
        return new Request.Builder().url(url).build();
    }

    @Test
    public void routeConfigGivesTheConcurrentHostsOfTheFirstMatchingRule() throws Exception {
        JSONObject config = new JSONObject().put("enabled", 1).put("connect_interval", 6).put("match_rules", new JSONArray()
                .put(new JSONObject().put("host_group", "[\"*.example.org\"]").put("concurrent_hosts", "[\"a1\",\"a2\"]")
                        .put("prefix_group", "[\"/api/\"]"))
                .put(new JSONObject().put("host_group", "[\"svc.example.org\"]").put("concurrent_hosts", "[\"b1\",\"b2\"]")
                        .put("equal_group", "[\"/ping\"]").put("pattern_group", "[\"/v\\\\d+/user\"]"))
                .put(new JSONObject().put("host_group", "[\"one.example.net\"]").put("concurrent_hosts", "[\"c1\"]")
                        .put("prefix_group", "[\"/\"]")));
        NetRouteConfig routes = NetRouteConfig.getInstance();
        routes.onNetConfigChanged(config.toString());

        assertTrue(routes.isEnabled());
        assertEquals(6, routes.getConnectInterval());
        assertEquals(Arrays.asList("a1", "a2"), routes.matchConcurrentHosts(get("https://svc.example.org/api/x")));
        assertEquals(Arrays.asList("b1", "b2"), routes.matchConcurrentHosts(get("https://svc.example.org/ping")));
        assertEquals(Arrays.asList("b1", "b2"), routes.matchConcurrentHosts(get("https://svc.example.org/V2/USER")));
        assertNull("a wildcard host needs a subdomain", routes.matchConcurrentHosts(get("https://example.org/api/x")));
        assertNull("the whole path must fit a pattern", routes.matchConcurrentHosts(get("https://svc.example.org/v2/users")));
        assertNull("a rule with one concurrent host is dropped", routes.matchConcurrentHosts(get("https://one.example.net/a")));
    }

    @Test
    public void aRouteConfigWithAMalformedRuleKeepsTheRulesAndFlagsBeforeIt() throws Exception {
        NetRouteConfig routes = NetRouteConfig.getInstance();
        routes.onNetConfigChanged(new JSONObject().put("enabled", 1).put("connect_interval", 6).put("match_rules", new JSONArray()
                .put(new JSONObject().put("host_group", "[\"svc.example.org\"]").put("concurrent_hosts", "[\"b1\",\"b2\"]")
                        .put("prefix_group", "[\"/\"]"))).toString());
        routes.onNetConfigChanged(new JSONObject().put("enabled", 0).put("connect_interval", 9)
                .put("match_rules", new JSONArray().put("svc.example.org")).toString());

        assertTrue(routes.isEnabled());
        assertEquals(6, routes.getConnectInterval());
        assertEquals(Arrays.asList("b1", "b2"), routes.matchConcurrentHosts(get("https://svc.example.org/x")));
    }
}
