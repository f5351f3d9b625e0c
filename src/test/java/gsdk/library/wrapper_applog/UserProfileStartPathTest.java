package gsdk.library.wrapper_applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elderex.ogame.GameApplication;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.server.LibrariesRoutes;
import standin.server.StandInServer;

/** The user profile of the device the program's start registered, kept on the profile server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class UserProfileStartPathTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private final LinkedBlockingQueue<Integer> results = new LinkedBlockingQueue<>();
    private final UserProfile.ResultCallback callback = new UserProfile.ResultCallback() {
        @Override
        public void onResult(int status) {
            results.add(status);
        }

        @Override
        public void onFailure() {
            results.add(-1);
        }
    };

    private static List<StandInServer.Request> profileRequests() {
        List<StandInServer.Request> found = new ArrayList<>();
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.startsWith("/service/2/userprofile/")) {
                found.add(r);
            }
        }
        return found;
    }

    @Test
    public void setSetOnceAndDeleteReachTheProfileOfThisDevice() throws Exception {
        assertTrue(AppLogStartPathTest.await(20, () -> !TeaAgent.getInstallId().isEmpty()
                && AppLog.getCachedProfile() != null));
        String base = "/service/2/userprofile/app/4321/device/" + TeaAgent.getServerDeviceId() + "/";

        UserProfile.set("level", 12, callback);
        assertEquals(UserProfile.ResultCallback.STATUS_OK, (int) results.poll(20, TimeUnit.SECONDS));
        UserProfile.setOnce("nickname", "knight", callback);
        assertEquals(UserProfile.ResultCallback.STATUS_OK, (int) results.poll(20, TimeUnit.SECONDS));
        UserProfile.delete("level", callback);
        assertEquals(UserProfile.ResultCallback.STATUS_OK, (int) results.poll(20, TimeUnit.SECONDS));

        List<StandInServer.Request> sent = profileRequests();
        assertEquals(3, sent.size());
        assertEquals(base + "set", sent.get(0).path);
        assertEquals(base + "setOnce", sent.get(1).path);
        assertEquals(base + "delete", sent.get(2).path);
        JSONObject first = new JSONObject(LibrariesRoutes.text(sent.get(0)));
        assertEquals(12, first.getJSONObject("profile").getInt("level"));
        assertEquals("com.elderex.ogame", first.getJSONObject("header").getString("package"));
        // delete names the key with an empty value
        assertEquals("", new JSONObject(LibrariesRoutes.text(sent.get(2))).getJSONObject("profile").getString("level"));

        // a request without a key is refused here and never sent
        UserProfile.set("", 1, callback);
        assertEquals(UserProfile.ResultCallback.STATUS_FAILED, (int) results.poll(20, TimeUnit.SECONDS));
        assertEquals(3, profileRequests().size());
    }
}
