package gsdk.library.wrapper_apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import gsdk.library.wrapper_settings_manager.SettingsManager2;
import gsdk.library.wrapper_settings_manager.SettingsStorage;
import gsdk.library.wrapper_settings_manager.SharedPrefStorageFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

/**
 * The crash and ensure helpers' reports on their way to the APM collector. The APM agent is
 * process-wide and these tests start it, so the class runs in a JVM of its own (StartPathTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApmCrashReportsStartPathTest {

    private static void startAgent() {
        String base = StandInServer.start();
        ApmAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ApmAgent.getInstance().start(ApmStartConfig.builder().aid(1128).deviceId("did_apm").versionName("1.0").updateVersionCode("1").channel("ch")
                .collectUrls(Collections.singletonList(base + "/monitor/collect/"))
                .settingsUrls(Collections.singletonList(base + "/monitor/appmonitor/v2/settings")).build());
    }

    /** Every report the collector took, oldest first. */
    private static List<JSONObject> collected() throws Exception {
        List<JSONObject> logs = new ArrayList<>();
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals("/monitor/collect/")) {
                JSONArray data = new JSONObject(r.bodyText()).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    logs.add(data.getJSONObject(i));
                }
            }
        }
        return logs;
    }

    private static List<JSONObject> exceptions(String text) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject log : collected()) {
            if ("core_exception_monitor".equals(log.getString("log_type"))
                    && log.getJSONObject("extra").toString().contains(text)) {
                found.add(log.getJSONObject("extra"));
            }
        }
        return found;
    }

    @Test
    public void a_eventBufferHoldsEventsUntilTheApmStartsThenSendsThemOnce() throws Exception {
        EventBuffer buffer = new EventBuffer();
        for (int i = 0; i < 43; i++) {
            buffer.addEvent("buffered_event", "{\"n\":" + i + "}");
        }
        buffer.flush();
        startAgent();
        buffer.flush();
        buffer.addEvent("buffered_event", "{\"n\":99}");
        List<Integer> sent = new ArrayList<>();
        for (int tries = 0; tries < 50 && sent.isEmpty(); tries++) {
            Thread.sleep(100);
            assertTrue(ApmAgent.getInstance().flush());
            for (JSONObject log : collected()) {
                if (log.getString("log_type").equals("buffered_event")) {
                    sent.add(log.getJSONObject("extra").getInt("n"));
                }
            }
        }
        // the buffer keeps the newest 41; once flushed with the APM started it takes no more
        assertEquals(41, sent.size());
        assertEquals(2, (int) sent.get(0));
        assertEquals(42, (int) sent.get(40));
    }

    @Test
    public void b_settingsStorageReadFailuresReachTheCollectorThroughEnsure() throws Exception {
        startAgent();
        Application app = RuntimeEnvironment.getApplication();
        SettingsManager2.init(app);
        SettingsStorage storage = new SharedPrefStorageFactory().getStorage("apm_ensure");
        storage.putInt("level", 3);
        storage.apply();
        assertEquals("the caller's default", "none", storage.getString("level", "none"));
        assertTrue(ApmAgent.getInstance().flush());

        List<JSONObject> reports = exceptions("ClassCastException");
        assertEquals(1, reports.size());
        assertEquals(0, reports.get(0).getInt("exception_type"));
    }

    @Test
    public void c_ensureChecksReportOnlyWhatFails() throws Exception {
        startAgent();
        assertTrue(Ensure.ensureTrue(true, "ensure-true-holds"));
        assertFalse(Ensure.ensureNotNull(null, "ensure-null-config"));
        assertFalse(Ensure.ensureNotEmpty(new ArrayList<>()));
        Ensure.reportThrowable("ensure-tagged-message", new IllegalStateException("boom"), "ensure-tag");
        assertTrue(ApmAgent.getInstance().flush());

        assertTrue(exceptions("ensure-true-holds").isEmpty());
        JSONObject notNull = exceptions("ensure-null-config").get(0);
        assertEquals(Ensure.ENSURE_NOT_NULL, notNull.getString("ensure_type"));
        assertEquals(1, notNull.getInt("exception_type"));
        assertEquals(1, exceptions(Ensure.ENSURE_NOT_EMPTY).size());
        // the message, throwable, tag entry point hands them on in its own order
        JSONObject tagged = exceptions("ensure-tagged-message").get(0);
        assertEquals("ensure-tag", tagged.getString("tag"));
        assertTrue(tagged.getString("stack").contains("IllegalStateException: boom"));
    }

    @Test
    public void d_errorReporterSendsExceptionsWithTheCallersFrameAndFiltersIgnoredOnes() throws Exception {
        startAgent();
        ErrorReporter.reportException(new IllegalStateException("reporter-exception"));
        assertTrue(ErrorReporter.assertTrue(true));
        assertFalse(ErrorReporter.assertTrueWithMessage(false, "reporter-assert"));
        StringBuilder longMessage = new StringBuilder("reporter-long");
        while (longMessage.length() < 1500) {
            longMessage.append('x');
        }
        ErrorReporter.reportMessage(longMessage.toString());
        ExceptionFilter.ignore(IllegalArgumentException.class);
        ErrorReporter.reportException(new RuntimeException("reporter-filtered", new IllegalArgumentException()));
        ErrorReporter.reportException(new RuntimeException("reporter-kept"));
        assertTrue(ApmAgent.getInstance().flush());

        JSONObject exception = exceptions("reporter-exception").get(0);
        assertEquals(0, exception.getInt("exception_type"));
        assertEquals(getClass().getName(), exception.getString("class_ref"));
        assertEquals("d_errorReporterSendsExceptionsWithTheCallersFrameAndFiltersIgnoredOnes", exception.getString("method"));
        JSONObject failed = exceptions("reporter-assert").get(0);
        assertEquals(1, failed.getInt("exception_type"));
        assertEquals(getClass().getName(), failed.getString("class_ref"));
        assertEquals(1024, exceptions("reporter-long").get(0).getString("message").length());
        assertTrue(exceptions("reporter-filtered").isEmpty());
        assertEquals(1, exceptions("reporter-kept").size());
    }

    @Test
    public void e_launchTraceReportsItsMainThreadSpansAndModeUnlessItTimedOut() throws Exception {
        startAgent();
        LaunchTracer late = new LaunchTracer();
        late.startTrace();
        late.beginSpan("late_span");
        Thread.sleep(5);
        late.endTrace("late", 1);

        LaunchTracer tracer = new LaunchTracer();
        tracer.startTrace();
        tracer.beginSpan("sdk_init");
        Thread worker = new Thread(() -> tracer.beginSpan("worker_span"));
        worker.start();
        worker.join();
        tracer.endSpan("sdk_init");
        tracer.recordSpan("splash", 100L, 250L);
        tracer.endTraceWithMode(2, 60_000L);
        tracer.endTraceWithMode(3, 60_000L);
        assertTrue(ApmAgent.getInstance().flush());

        List<JSONObject> traces = new ArrayList<>();
        for (JSONObject log : collected()) {
            if (log.getString("log_type").equals("tracing")) {
                traces.add(log.getJSONObject("extra"));
            }
        }
        assertEquals("the late trace is dropped, the other ends once", 1, traces.size());
        JSONObject trace = traces.get(0);
        assertEquals("app_launch_trace", trace.getString("trace_name"));
        assertEquals("2", trace.getJSONObject("tags").getString("launch_mode"));
        JSONArray spans = trace.getJSONArray("spans");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spans.length(); i++) {
            names.add(spans.getJSONObject(i).getString("name"));
        }
        assertEquals(java.util.Arrays.asList("app_trace_start", "sdk_init", "splash"), names);
        assertEquals(150L, spans.getJSONObject(2).getLong("end") - spans.getJSONObject(2).getLong("start"));
    }

    @Test
    public void f_reportTaskFetchesTheSettingsOnceTheIdsAreKnownAndTheDeviceIdTaskKeepsTheId() throws Exception {
        startAgent();
        for (int i = 0; i < 100 && ApmHandlerThread.getInstance().getHandler() == null; i++) {
            Thread.sleep(20); // the APM thread's looper
        }
        ApmReportTask.start();
        // the first run is 100 ms after start, on the sandbox's clock
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(200));
        for (int i = 0; i < 100 && ConfigStore.getConfig() == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(ConfigStore.getConfig().settings.contains("did_apm"));
        assertEquals("the server's timeout wins over the local one", 30000L,
                ApmConfig.newBuilder().build().getFallbackTimeout());

        new DeviceIdTask(ApmHandlerThread.getInstance().getHandler(), 0L, 50L).run();
        assertEquals("did_apm", ApmContext.getDeviceIdHolder().getDeviceId());
    }

    private static List<JSONObject> logsOf(String logType) throws Exception {
        List<JSONObject> logs = new ArrayList<>();
        for (JSONObject log : collected()) {
            if (log.getString("log_type").equals(logType)) {
                logs.add(log.getJSONObject("extra"));
            }
        }
        return logs;
    }

    @Test
    public void g_slowMessagesOfTheLaunchAreReportedWithTheLaunchScene() throws Exception {
        startAgent();
        LaunchEvilMethodMonitor.start();
        // the main looper prints these around each message it dispatches
        android.util.Printer looperLog = org.robolectric.util.ReflectionHelpers.getField(
                android.os.Looper.getMainLooper(), "mLogging");
        looperLog.println(">>>>> Dispatching to Handler (android.os.Handler) {1} slow_init: 0");
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1500));
        looperLog.println("<<<<< Finished to Handler (android.os.Handler) {1} slow_init");
        looperLog.println(">>>>> Dispatching to quick");
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(300));
        looperLog.println("<<<<< Finished to quick");
        LaunchEvilMethodMonitor.refresh();

        // after the launch the everyday threshold (2 s) applies
        LaunchEvilMethodMonitor.stop();
        looperLog.println(">>>>> Dispatching to later");
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1500));
        looperLog.println("<<<<< Finished to later");
        LaunchEvilMethodMonitor.refresh();
        assertTrue(ApmAgent.getInstance().flush());

        List<JSONObject> logs = logsOf("evil_method");
        assertEquals(1, logs.size());
        JSONArray methods = logs.get(0).getJSONArray("methods");
        assertEquals(1, methods.length());
        assertTrue(methods.getJSONObject(0).getString("msg").contains("slow_init"));
        assertEquals(1500L, methods.getJSONObject(0).getLong("cost"));
        assertEquals("app_launch_evil_method_scene_apm_2", methods.getJSONObject(0).getString("scene"));
    }

    @Test
    public void h_nativeInfoDumpReportsTheMapSizesAndRemovesItsFiles() throws Exception {
        startAgent();
        MapSizeMonitor.schedule();
        List<JSONObject> logs = logsOf("map_size");
        for (int i = 0; i < 100 && logs.isEmpty(); i++) {
            Thread.sleep(50);
            ApmAgent.getInstance().flush();
            logs = logsOf("map_size");
        }
        JSONObject sizes = logs.get(0);
        long total = 0;
        for (java.util.Iterator<String> it = sizes.keys(); it.hasNext(); ) {
            total += Long.parseLong(sizes.getString(it.next()));
        }
        assertTrue(total > 0);
        java.io.File dir = ApmFiles.getNativeInfoDir(RuntimeEnvironment.getApplication());
        assertFalse(new java.io.File(dir, "maps.txt").exists());
        assertFalse(new java.io.File(dir, "map_size.txt").exists());
    }
}
