package gsdk.library.wrapper_device_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
    public void registersDeviceKeepsIdsAndServesThemInTheCommonParams() throws Exception {
        String base = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfoStore.setAppId(1128);
        DeviceRegisterManager.setAppChannel("test_channel");
        ConfigManager.setRegisterUrl(base);
        DeviceRegisterManager.init(app);
        waitFor(() -> !DeviceRegisterManager.getInstallId().isEmpty());

        String deviceId = DeviceRegisterManager.getDeviceId();
        String installId = DeviceRegisterManager.getInstallId();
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

        assertEquals(DeviceRegisterManager.getOpenUdid(), params.get("openudid"));
    }
}
