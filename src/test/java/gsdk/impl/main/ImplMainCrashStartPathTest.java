package gsdk.impl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.elderex.ogame.GameApplication;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.CoreRoutes;
import standin.server.StandInServer;

/**
 * The crash guard the SDK's start sets up (the godzilla module): the crash plugins' known crashes
 * and those the crash settings' portraits describe are swallowed, a hit portrait is logged, every
 * other crash reaches the app's handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ImplMainCrashStartPathTest {
    private static final List<Throwable> REACHED_APP = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void setUp() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> REACHED_APP.add(e));
        StandInServer.start();
        JSONObject portrait = new JSONObject().put("throwable_class_name", "java.lang.IllegalStateException")
                .put("message", "surface lost");
        CoreRoutes.putSettings("sdk", "4321", new JSONObject().put("godzilla_crash_setting",
                new JSONObject().put("portraits", new JSONArray().put(portrait))));
    }

    @Test
    public void knownCrashesAreSwallowedAndOthersReachTheApp() throws Exception {
        for (int i = 0; i < 200 && ConfigFetcherHelper.INSTANCE.getCrashPortraits().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread worker = new Thread("render");

        handler.uncaughtException(worker, new IllegalStateException("egl surface lost"));
        handler.uncaughtException(worker, new RuntimeException(new WindowManager.BadTokenException("window gone")));
        assertTrue(REACHED_APP.isEmpty());
        boolean logged = false;
        for (AppLogNewUtils.Event event : AppLogNewUtils.events()) {
            logged |= event.name.equals("godzilla_hit_crash_portrait_result")
                    && event.params.optString("crash_msg").contains("surface lost");
        }
        assertTrue(logged);

        // the same exception with another message is no known crash
        IllegalStateException bug = new IllegalStateException("game bug");
        handler.uncaughtException(worker, bug);
        assertEquals(Collections.singletonList(bug), REACHED_APP);
    }
}
