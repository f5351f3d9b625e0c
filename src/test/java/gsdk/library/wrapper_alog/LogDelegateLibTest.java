package gsdk.library.wrapper_alog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LogDelegateLibTest {

    @Test
    public void logFileInFilesDirIsListedByTimeInSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogConfig config = new LogConfig.Builder(app).setMaxSize(4 * 1024 * 1024).setEnabled(true).build();
        assertTrue(LogDelegate.init(config));
        LogDelegate.info("Lib", "info line");
        LogDelegate.flush();

        long now = System.currentTimeMillis() / 1000;
        List<String> files = LogDelegate.listLogFilesByTime(now - 60, now + 60);
        assertEquals(1, files.size());
        assertEquals(new File(app.getFilesDir(), "alog"), new File(files.get(0)).getParentFile());
        assertTrue(LogDelegate.listLogFilesByTime(now + 100000, now + 200000).isEmpty());
    }
}
