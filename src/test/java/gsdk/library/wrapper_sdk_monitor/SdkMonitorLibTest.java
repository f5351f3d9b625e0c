package gsdk.library.wrapper_sdk_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SdkMonitorLibTest {

    private static int uploads() {
        int n = 0;
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals("/monitor/sdk/collect/")) {
                n++;
            }
        }
        return n;
    }

    private static MonitorManager2 startMonitor(String aid, JSONObject header) {
        String base = StandInServer.start();
        MonitorStorage.setReportUrls(aid, Collections.singletonList(base + "/monitor/sdk/collect/"));
        MonitorStorage.init(RuntimeEnvironment.getApplication(), aid, header, new MonitorConfigs.CommonParamsProvider() {
            @Override
            public Map<String, String> getCommonParams() {
                Map<String, String> params = new HashMap<>();
                params.put("gm_region", "domestic");
                return params;
            }

            @Override
            public String getSessionId() {
                return "s-1";
            }
        });
        return (MonitorManager2) MonitorRegistry.getTarget(aid);
    }

    @Test
    public void eventsAreBatchedAndUploadedWithTheHeader() throws Exception {
        int before = uploads();
        MonitorConfigs client = MonitorStorage.get("4401");
        client.monitorEvent("before_init", null, null, null);
        MonitorManager2 manager = startMonitor("4401", new JSONObject().put("app_version", "1.0"));
        client.monitorEvent("gsdk_share", new JSONObject().put("panel", "wx"), null, null);

        long now = System.currentTimeMillis();
        manager.reporter.onTick(now);
        assertEquals("two events wait for the batch size or the interval", before, uploads());
        client.monitorEvent("gsdk_share", 3, null, new JSONObject().put("cost", 5));
        client.monitorCommonLog("gsdk_log", new JSONObject().put("k", "v"));
        manager.reporter.onTick(now);
        assertEquals(before + 1, uploads());

        JSONObject batch = null;
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals("/monitor/sdk/collect/")) {
                batch = new JSONObject(r.bodyText());
            }
        }
        assertEquals("4401", batch.getJSONObject("header").getString("aid"));
        assertEquals("domestic", batch.getJSONObject("header").getString("gm_region"));
        assertEquals("s-1", batch.getJSONObject("header").getString("session_id"));
        assertEquals(4, batch.getJSONArray("data").length());
        assertEquals("before_init", batch.getJSONArray("data").getJSONObject(0).getString("service"));
        assertEquals(0, MonitorStorage.forKey("4401").size());
    }

    @Test
    public void serverFailureKeepsTheBatchAndBacksOff() throws Exception {
        MonitorManager2 manager = startMonitor("4402", new JSONObject().put("fail", true));
        MonitorConfigs client = MonitorStorage.get("4402");
        for (int i = 0; i < 4; i++) {
            client.monitorEvent("e" + i, null, null, null);
        }
        long now = System.currentTimeMillis();
        manager.reporter.onTick(now);
        int afterFirst = uploads();
        assertTrue(afterFirst >= 1);
        assertEquals("a failed batch stays queued", 4, MonitorStorage.forKey("4402").size());
        long next = MonitorStorage.forKey("4402").nextSendTime();
        assertTrue("a 5xx answer backs off five minutes", next - now >= 299000 && next - now <= 301000 + 5000);

        manager.reporter.onTick(now + 1000);
        assertEquals("nothing is sent during the backoff", afterFirst, uploads());
        manager.reporter.onTick(next + 1);
        assertEquals(afterFirst + 1, uploads());
        long second = MonitorStorage.forKey("4402").nextSendTime();
        assertTrue("the next backoff is longer (15 minutes)", second - System.currentTimeMillis() >= 890000);
    }
}
