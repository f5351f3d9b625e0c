package gsdk.library.wrapper_sdk_monitor;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MonitorEventsLibTest {

    private static int savedRows(String aid) {
        try (Cursor c = EventStore.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM events WHERE aid = ?", new String[]{aid})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void reportedEventsAreSavedInBatchesByCountOrInterval() throws Exception {
        EventReporter2 reporter = new EventReporter2(RuntimeEnvironment.getApplication(), "5501");
        reporter.report("service_monitor", "gsdk_login", new JSONObject().put("cost", 12));
        reporter.report("service_monitor", "gsdk_login", new JSONObject().put("cost", 7));
        long now = System.currentTimeMillis();
        reporter.onTick(now);
        assertEquals("the first tick is past the interval", 2, savedRows("5501"));

        reporter.report("service_monitor", "gsdk_pay", new JSONObject().put("cost", 3));
        reporter.onTick(now + 1000);
        assertEquals("one event within 120 s waits", 2, savedRows("5501"));
        reporter.setPaused(true);
        reporter.report("service_monitor", "gsdk_pay", new JSONObject().put("cost", 4));
        reporter.setPaused(false);
        reporter.onTick(now + 121000);
        assertEquals("the interval flushes it; the paused report was dropped", 3, savedRows("5501"));
    }

    @Test
    public void bufferedEventsReachTheMonitorUpload() throws Exception {
        String base = StandInServer.start();
        MonitorStorage.setReportUrls("5502", Collections.singletonList(base + "/monitor/sdk/collect/"));
        MonitorStorage.init(RuntimeEnvironment.getApplication(), "5502", new JSONObject(), null);
        EventBuffer buffer = new EventBuffer();
        buffer.enqueueServiceEvent(new ServiceEvent("gsdk_share", 1, null, new JSONObject().put("n", 1), null, null, "5502"));
        buffer.enqueueServiceEvent(new ServiceEvent("", 0, null, null, null, null, "5502"));
        buffer.enqueueTimedEvent(new TimedEvent("gsdk_launch", new JSONObject().put("ms", 900), 1234L));
        buffer.enqueueApiEvent(new ApiEvent("api_error", null, null, 500, null, null, "h.example", "5502"));
        buffer.enqueueApiEvent(new ApiEvent("api_other", null, null, 200, null, null, "h.example", "5502"));
        buffer.flush(MonitorStorage.get("5502"));
        CountDownLatch drained = new CountDownLatch(1);
        AsyncEventManager.getInstance().post(drained::countDown);
        drained.await(5, TimeUnit.SECONDS);
        ((MonitorManager2) MonitorRegistry.getTarget("5502")).reporter.onTick(System.currentTimeMillis() + 3600_000L);

        JSONArray data = null;
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals("/monitor/sdk/collect/") && r.bodyText().contains("gsdk_launch")) {
                data = new JSONObject(r.bodyText()).getJSONArray("data");
            }
        }
        assertEquals("no unnamed service, no api event of another name", 3, data.length());
        assertEquals("gsdk_share", data.getJSONObject(0).getString("service"));
        assertEquals(1234L, data.getJSONObject(1).getLong("timestamp"));
        assertEquals("api_error", data.getJSONObject(2).getString("log_type"));
    }
}
