package gsdk.impl.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which crashes a crash portrait of the godzilla crash settings describes. */
@RunWith(RobolectricTestRunner.class)
public class CrashCatcherImplMainTest {

    private static Throwable thrownIn(String className, String method, Throwable t) {
        t.setStackTrace(new StackTraceElement[]{new StackTraceElement(className, method, "F.java", 1)});
        return t;
    }

    @Test
    public void everyFieldThePortraitSetsMustHoldAnywhereInTheCauses() {
        Thread render = new Thread("render");
        CrashPortrait frame = new CrashPortrait();
        frame.className = "com.game.Renderer";
        frame.methodName = "draw";
        Throwable inDraw = new RuntimeException("wrapped", thrownIn("com.game.Renderer", "draw", new IllegalStateException()));
        assertTrue(CrashCatcher.matches(frame, render, inDraw));
        assertFalse(CrashCatcher.matches(frame, render, thrownIn("com.game.Renderer", "update", new IllegalStateException())));

        CrashPortrait typeOnThread = new CrashPortrait();
        typeOnThread.throwableClassName = "java.lang.IllegalStateException";
        typeOnThread.threadName = "render";
        assertTrue(CrashCatcher.matches(typeOnThread, render, inDraw));
        assertFalse(CrashCatcher.matches(typeOnThread, new Thread("io"), inDraw));

        CrashPortrait otherOs = new CrashPortrait();
        otherOs.message = "wrapped";
        otherOs.osVersion = 1;
        assertFalse(CrashCatcher.matches(otherOs, render, inDraw));

        // a portrait that names no crash matches none
        assertFalse(CrashCatcher.matches(new CrashPortrait(), render, inDraw));
    }
}
