package gsdk.library.wrapper_apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApmReportLibTest {

    /** The APM agent as a new process has it: not started, nothing pending (earlier tests in this JVM report to it). */
    @Before
    public void freshAgent() throws Exception {
        java.lang.reflect.Field config = ApmAgent.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(ApmAgent.getInstance(), null);
        java.lang.reflect.Field pending = ApmAgent.class.getDeclaredField("pending");
        pending.setAccessible(true);
        ((java.util.List<?>) pending.get(ApmAgent.getInstance())).clear();
    }

    private static JSONObject lastBody(String path) throws Exception {
        JSONObject body = null;
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals(path)) {
                body = new JSONObject(r.bodyText());
            }
        }
        return body;
    }

    @Test
    public void reportsWaitForStartAndReachTheCollectorWithTheHeader() throws Exception {
        String base = StandInServer.start();
        ApmAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ApmEventReporter.monitorEvent("gsdk_init_status", new JSONObject().put("status", 0),
                new JSONObject().put("cost", 12), null);
        assertFalse("nothing is sent before start", ApmAgent.getInstance().flush());

        ApmCustomInfo.getInstance().put("gm_patch_version", "3");
        ApmAgent.getInstance().start(ApmStartConfig.builder().aid(1128).deviceId("777").versionName("1.2.0").updateVersionCode("120").channel("ch")
                .collectUrls(Collections.singletonList(base + "/monitor/collect/")).dynamicParams(new ApmDynamicParams() {
                    @Override
                    public Map<String, String> getCommonParams() {
                        return new HashMap<>();
                    }

                    @Override
                    public String getSessionId() {
                        return "session-1";
                    }

                    @Override
                    public long getUid() {
                        return 42L;
                    }
                }).build());
        ApmEventReporter.monitorStatus("login", 1, new JSONObject().put("reason", "net"));
        assertTrue(ApmAgent.getInstance().flush());

        JSONObject body = lastBody("/monitor/collect/");
        JSONObject header = body.getJSONObject("header");
        assertEquals(1128, header.getInt("aid"));
        assertEquals("777", header.getString("device_id"));
        assertEquals(42L, header.getLong("uid"));
        assertEquals("3", header.getJSONObject("custom").getString("gm_patch_version"));
        JSONArray data = body.getJSONArray("data");
        assertEquals(2, data.length());
        assertEquals("gsdk_init_status", data.getJSONObject(0).getString("service"));
        assertEquals(12, data.getJSONObject(0).getJSONObject("metric").getInt("cost"));
        assertEquals(1, data.getJSONObject(1).getInt("status"));
    }

    @Test
    public void logUploadFlushesFirstAndSendsTheFilesOfTheSpan() throws Exception {
        StandInServer.start();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "alog_up");
        dir.mkdirs();
        File log = new File(dir, "default_20261215.alog.hot");
        boolean[] flushed = {false};
        long now = System.currentTimeMillis() / 1000;
        assertTrue(AlogUploader.upload(dir.getPath(), now - 60, now + 60, "gm_dev_log", () -> {
            flushed[0] = true;
            try {
                Files.write(log.toPath(), "a line\n".getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }, null));
        assertTrue(flushed[0]);
        StandInServer.Request upload = null;
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals("/monitor/collect/c/logcollect/")) {
                upload = r;
            }
        }
        assertEquals("gm_dev_log", upload.query.get("scene"));
        assertEquals("a line\n", upload.bodyText());
    }
}
