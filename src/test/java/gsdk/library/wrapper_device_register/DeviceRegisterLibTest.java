package gsdk.library.wrapper_device_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import gsdk.library.wrapper_applog.TeaAgent;
import gsdk.library.wrapper_applog.UrlConfig;
import gsdk.library.wrapper_applog.ac;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeviceRegisterLibTest {

    private static int requests(String path) {
        int n = 0;
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void logStartRegistersDeviceKeepsIdsAndSendsEventsUnderTheHeader() throws Exception {
        String base = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfoStore.setAppId(1128);
        TeaAgent.init(ac.a(app, true, new UrlConfig(base), null).a("test_channel").b(true).a());
        waitFor(() -> !TeaAgent.getInstallId().isEmpty());

        String deviceId = TeaAgent.getServerDeviceId();
        String installId = TeaAgent.getInstallId();
        assertTrue(deviceId.matches("\\d{19}"));
        assertTrue(installId.matches("\\d+"));
        int registers = requests("/service/2/device_register/");
        assertEquals(1, registers);

        // A later start serves the stored ids without asking the server again.
        DeviceRegister again = new DeviceRegister(app);
        again.init();
        again.flush();
        assertEquals(deviceId, again.getDeviceId());
        assertEquals(installId, again.getInstallId());
        assertEquals(registers, requests("/service/2/device_register/"));

        java.util.Map<String, String> params = new java.util.HashMap<>();
        CallbackRegistry.putCommonParams(params, true);
        assertEquals(deviceId, params.get("device_id"));
        assertEquals("1128", params.get("aid"));
        assertEquals("test_channel", params.get("channel"));

        TeaAgent.onEvent(app, "umeng", "apn", "click", 7L, 0L, new JSONObject().put("k", "v"));
        TeaAgent.onEventV3("gsdk_init", new JSONObject().put("status", 0));
        assertTrue(TeaAgent.flush());
        List<StandInServer.Request> received = StandInServer.received();
        JSONObject batch = null;
        for (StandInServer.Request r : received) {
            if (r.path.equals("/service/2/app_log/")) {
                batch = new JSONObject(r.bodyText());
            }
        }
        JSONObject header = batch.getJSONObject("header");
        assertEquals(deviceId, header.getString("device_id"));
        assertEquals(installId, header.getString("install_id"));
        assertEquals(1, batch.getJSONArray("launch").length());
        assertEquals("click", batch.getJSONArray("event").getJSONObject(0).getString("label"));
        assertEquals("gsdk_init", batch.getJSONArray("event_v3").getJSONObject(0).getString("event"));
        // What was sent is not sent again.
        int batches = requests("/service/2/app_log/");
        assertTrue(TeaAgent.flush());
        assertEquals(batches, requests("/service/2/app_log/"));
        assertFalse(header.getString("openudid").isEmpty());
    }
}
