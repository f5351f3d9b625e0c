package gsdk.library.wrapper_device_register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The register header carries the hardware ids as the device gives them; once the phone state
 * may no longer be read, a later start sends the ones kept from before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeviceRegisterHardwareIdsStartPathTest {

    private static List<JSONObject> registerHeaders() throws Exception {
        List<JSONObject> headers = new ArrayList<>();
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals("/service/2/device_register/")) {
                headers.add(new JSONObject(r.bodyText()).getJSONObject("header"));
            }
        }
        return headers;
    }

    @Test
    public void hardwareIdsReachTheRegisterAndAreKeptForLaterStarts() throws Exception {
        String base = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("866012034567891");
        ShadowBuild.setSerial("R58M41ABCDE");
        DeviceInfoStore.setAppId(1128);
        ConfigManager.setRegisterUrl(base);
        DeviceRegisterManager.init(app);
        for (int i = 0; i < 200 && DeviceRegisterManager.getInstallId().isEmpty(); i++) {
            Thread.sleep(50);
        }
        JSONObject first = registerHeaders().get(0);
        assertEquals("866012034567891", first.getString("udid"));
        assertEquals("R58M41ABCDE", first.getString("serial_number"));

        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowBuild.setSerial("unknown");
        DeviceRegister later = new DeviceRegister(app);
        later.init();
        later.refresh();
        later.flush();
        List<JSONObject> headers = registerHeaders();
        JSONObject again = headers.get(headers.size() - 1);
        assertEquals("866012034567891", again.getString("udid"));
        assertEquals("R58M41ABCDE", again.getString("serial_number"));
    }
}
