package gsdk.impl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.bytedance.sysoptimizer.BadParcelableCrashOptimizer;
import com.bytedance.sysoptimizer.HWReceiverCrashOptimizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashPluginsImplMainTest {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    /** The crash handler is one for the process: another test's start (the godzilla module) may have installed it. */
    @Before
    public void freshCrashHandler() {
        CrashPlugin.getCrashHandler().clearInterceptors();
        ReflectionHelpers.setField(CrashPlugin.getCrashHandler(), "installed", false);
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void startedPluginsSwallowKnownCrashesAndPassOthersOn() {
        List<Throwable> reachedApp = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> reachedApp.add(e));

        CrashPluginGroup group = new CrashPluginGroup();
        group.attach(RuntimeEnvironment.getApplication());
        group.start();
        assertEquals(10, group.getPlugins().size());
        assertTrue(BadParcelableCrashOptimizer.isFixed());
        assertTrue(HWReceiverCrashOptimizer.isFixed());

        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread worker = new Thread(() -> { }, "worker");
        handler.uncaughtException(worker, new RuntimeException("wrapped",
                new WindowManager.BadTokenException("activity is gone")));
        assertTrue(reachedApp.isEmpty());

        RuntimeException other = new RuntimeException("a real bug");
        handler.uncaughtException(worker, other);
        assertEquals(other, reachedApp.get(0));

        // Once stopped, the plugins no longer swallow anything.
        group.stop();
        handler.uncaughtException(worker, new WindowManager.BadTokenException("again"));
        assertEquals(2, reachedApp.size());

        // A content provider that fails to start with the app is survived once.
        ProviderInstalledFailedPlugin plugin = new ProviderInstalledFailedPlugin();
        plugin.attach(RuntimeEnvironment.getApplication());
        plugin.start();

        RuntimeException failure = new RuntimeException("provider failed");
        failure.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("android.app.ActivityThread", "installProvider", "ActivityThread.java", 1)});
        handler.uncaughtException(worker, failure);
        assertEquals(2, reachedApp.size());
        handler.uncaughtException(worker, failure);
        assertEquals(3, reachedApp.size());
    }
}
