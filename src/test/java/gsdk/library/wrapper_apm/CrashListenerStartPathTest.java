package gsdk.library.wrapper_apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.crash.CrashType;
import com.elderex.ogame.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A crash that the crash handler installed by the SDK's start lets through reaches the crash
 * listeners with its record; one listener failing does not keep it from the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class CrashListenerStartPathTest {

    @Test
    public void anUnhandledCrashReachesTheListenersWithItsRecord() {
        List<String> calls = new CopyOnWriteArrayList<>();
        List<CrashListener.CrashInfo> crashes = new CopyOnWriteArrayList<>();
        CrashListener.addListener(new CrashListener() {
            @Override
            public void onCrash(CrashType crashType, CrashInfo info) {
                calls.add("failing");
                throw new IllegalStateException("listener bug");
            }
        });
        CrashListener.addListener(new CrashListener() {
            @Override
            public void onPrepare() {
                calls.add("prepare");
            }

            @Override
            public void onCrash(CrashType crashType, CrashInfo info) {
                calls.add(crashType.name());
                crashes.add(info);
            }
        });

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("game-logic"),
                new IllegalArgumentException("level table broken"));

        assertEquals(List.of("prepare", "failing", "JAVA"), calls);
        CrashListener.CrashInfo info = crashes.get(0);
        assertEquals("game-logic", info.getThreadName());
        assertTrue(info.getStack().contains("IllegalArgumentException: level table broken"));
    }
}
