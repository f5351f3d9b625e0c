package gsdk.library.wrapper_apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TrafficMonitorLibTest {

    private static long total(TrafficMonitor monitor) {
        return monitor.getRecord(true).getActiveValue() + monitor.getRecord(true).getInactiveValue()
                + monitor.getRecord(false).getActiveValue() + monitor.getRecord(false).getInactiveValue();
    }

    /** Posts the body through a wrapped connection; returns the bytes sent and received. */
    private static long call(String base, String body) throws Exception {
        URLConnection wrapped = UrlConnectionWrapper.wrapConnection(new URL(base + "/monitor/collect/").openConnection());
        HttpURLConnection http = (HttpURLConnection) wrapped;
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        try (OutputStream o = http.getOutputStream()) {
            o.write(out);
        }
        assertEquals(200, http.getResponseCode());
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            in.transferTo(got);
        }
        assertTrue(got.toString("UTF-8").contains("\"received\":2"));
        return out.length + got.size();
    }

    @Test
    public void trafficOfAWrappedCallIsCountedWhileTheMonitorRuns() throws Exception {
        String base = StandInServer.start();
        String body = "{\"header\":{\"aid\":1},\"data\":[{\"a\":1},{\"b\":2}]}";
        TrafficMonitor monitor = new TrafficMonitor();
        call(base, body);
        monitor.flush();
        assertEquals("not running: nothing is read", 0, total(monitor));

        monitor.start();
        long moved = call(base, body);
        monitor.flush();
        assertEquals(moved, total(monitor));

        // stopping takes a last reading; traffic after it is not counted
        monitor.stop();
        call(base, body);
        assertEquals(moved, total(monitor));
    }
}
