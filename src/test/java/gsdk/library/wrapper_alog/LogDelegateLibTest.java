package gsdk.library.wrapper_alog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LogDelegateLibTest {

    @Test
    public void linesReachTheLogFileInFilesDirAndAreListedByTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogConfig config = new LogConfig.EncoderListener(app).setMaxSize(4 * 1024 * 1024).setEnabled(true).build();
        assertTrue(LogDelegate.init(config));

        LogDelegate.verbose("Lib", "below the level");
        LogDelegate.debug("Lib", "debug line");
        LogDelegate.info("Lib", "info line");
        LogDelegate.warn("Lib", "warn line");
        LogDelegate.error("Lib", "error line");
        LogDelegate.flush();

        long now = System.currentTimeMillis() / 1000;
        List<String> files = LogDelegate.listLogFilesByTime(now - 60, now + 60);
        assertEquals(1, files.size());
        File file = new File(files.get(0));
        assertEquals(new File(app.getFilesDir(), "alog"), file.getParentFile());
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains(" D [") && text.contains("Lib: debug line"));
        assertTrue(text.contains(" I [") && text.contains("Lib: info line"));
        assertTrue(text.contains(" W [") && text.contains("Lib: warn line"));
        assertTrue(text.contains(" E [") && text.contains("Lib: error line"));
        assertFalse(text.contains("below the level"));

        assertTrue(LogDelegate.listLogFilesByTime(now + 100000, now + 200000).isEmpty());
    }
}
