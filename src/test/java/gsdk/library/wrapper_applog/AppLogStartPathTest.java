package gsdk.library.wrapper_applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elderex.ogame.GameApplication;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** The event log as the program starts it: GameApplication's SDK init runs InitManager.initAppLog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class AppLogStartPathTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    public static boolean await(int seconds, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The event log batches the server took, oldest first. */
    static List<JSONObject> batches() {
        List<JSONObject> batches = new ArrayList<>();
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals("/service/2/app_log/")) {
                try {
                    batches.add(new JSONObject(standin.server.LibrariesRoutes.text(r)));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }
        return batches;
    }

    /** The first entry of kind in a batch whose field key is value, and the batch's header; null if none. */
    static JSONObject[] find(String kind, String key, String value) {
        for (JSONObject batch : batches()) {
            JSONArray items = batch.optJSONArray(kind);
            for (int i = 0; items != null && i < items.length(); i++) {
                if (value.equals(items.optJSONObject(i).optString(key))) {
                    return new JSONObject[]{items.optJSONObject(i), batch.optJSONObject("header")};
                }
            }
        }
        return null;
    }

    @Test
    public void startSendsLaunchEventsAndTerminateUnderTheCommonHeader() throws Exception {
        assertTrue(await(20, () -> !TeaAgent.getInstallId().isEmpty()));
        String did = TeaAgent.getServerDeviceId();
        // The main activity's resume opens a page session; its launch goes out at once.
        ActivityController<MyUnityPlayerActivity> home = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();
        assertTrue(await(20, () -> AppLog.getSessionId() != null && find("launch", "session_id", AppLog.getSessionId()) != null));
        String session = AppLog.getSessionId();
        JSONObject header = find("launch", "session_id", session)[1];
        assertEquals(did, header.getString("device_id"));
        assertEquals(TeaAgent.getInstallId(), header.getString("install_id"));
        assertEquals("com.elderex.ogame", header.getString("package"));

        // Events the SDK sends go with a later batch, in the session: a named one with its params, a
        // classic one with its extra fields beside its own.
        TeaAgent.onEventV3("gsdk_test_event", new JSONObject().put("step", 3));
        TeaAgent.onEvent(home.get(), "umeng", "pay", "confirm", 6L, 0L, new JSONObject().put("order", "o1"));
        assertTrue(await(20, () -> TeaAgent.flush() && find("event_v3", "event", "gsdk_test_event") != null
                && find("event", "label", "confirm") != null));
        JSONObject event = find("event_v3", "event", "gsdk_test_event")[0];
        assertEquals(session, event.getString("session_id"));
        assertEquals(3, event.getJSONObject("params").getInt("step"));
        assertFalse(event.getJSONObject("params").has("_event_v3"));
        JSONObject classic = find("event", "label", "confirm")[0];
        assertEquals("pay", classic.getString("tag"));
        assertEquals(6L, classic.getLong("value"));
        assertEquals("o1", classic.getString("order"));

        // Once the page is gone for the session interval (15 s from the log settings), the session ends.
        home.pause();
        assertTrue(await(40, () -> find("terminate", "session_id", session) != null));
        JSONObject terminate = find("terminate", "session_id", session)[0];
        assertTrue(terminate.getLong("duration") >= 1);
        assertEquals(MyUnityPlayerActivity.class.getName(),
                terminate.getJSONArray("activites").getJSONObject(0).getString("name"));
    }
}
