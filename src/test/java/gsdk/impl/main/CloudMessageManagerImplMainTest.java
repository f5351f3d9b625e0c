package gsdk.impl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CloudMessageManagerImplMainTest {

    private static final class Results implements ChannelListener {
        final BlockingQueue<Object[]> queue = new LinkedBlockingQueue<>();

        @Override
        public void onResult(CloudMessage msg, ConsumerResult result) {
            queue.add(new Object[]{msg, result});
        }

        ConsumerResult next(String type) throws InterruptedException {
            Object[] item = queue.poll(10, TimeUnit.SECONDS);
            assertEquals(type, ((CloudMessage) item[0]).type);
            return (ConsumerResult) item[1];
        }
    }

    @Test
    public void traceCommandReachesTheTraceInfoSetBeforeInit() throws Exception {
        List<long[]> ranges = new ArrayList<>();
        CloudMessageManager.setTraceInfo(new TraceInfo() {
            @Override
            public List<String> collectFiles(long startTime, long endTime, JSONObject params) {
                ranges.add(new long[]{startTime, endTime});
                return Arrays.asList("/data/alog/1.alog", "/data/alog/2.alog");
            }

            @Override
            public ConsumerResult getResult() {
                return ConsumerResult.build(true, "", null);
            }
        });
        CloudMessageManager.init(RuntimeEnvironment.getApplication());
        Results results = new Results();
        CloudMessageManager.getInstance().addListener(results);

        CloudMessageManager.getInstance().parseAndDispatch(
                "{\"command_id\":\"c1\",\"type\":\"trace\",\"params\":{\"start_time\":100,\"end_time\":200}}");

        ConsumerResult result = results.next("trace");
        assertTrue(result.success);
        assertEquals(2, result.extra.getJSONArray("files").length());
        assertEquals(100, ranges.get(0)[0]);
        assertEquals(200, ranges.get(0)[1]);
        CloudMessageManager.getInstance().removeListener(results);
    }

    @Test
    public void configWhiteListLimitsUploadAndUnknownCommandsFallThrough() throws Exception {
        CloudMessageManager.init(RuntimeEnvironment.getApplication());
        Results results = new Results();
        CloudMessageManager.getInstance().addListener(results);
        CloudMessageManager manager = CloudMessageManager.getInstance();

        manager.parseAndDispatch("{\"type\":\"config\",\"params\":{\"enabled\":true,\"white_list\":[\"/data/allowed/\"]}}");
        assertTrue(results.next("config").success);
        assertTrue(CloudMessageManager.isEnabled());

        manager.parseAndDispatch("{\"type\":\"upload\",\"params\":{\"files\":[\"/data/allowed/a.log\",\"/etc/passwd\"]}}");
        ConsumerResult upload = results.next("upload");
        assertEquals(1, upload.extra.getJSONArray("files").length());
        assertEquals("/data/allowed/a.log", upload.extra.getJSONArray("files").getJSONObject(0).getString("path"));

        manager.parseAndDispatch("{\"type\":\"no_such_command\"}");
        ConsumerResult unknown = results.next("no_such_command");
        assertFalse(unknown.success);

        // A message without a type is dropped before any handler sees it.
        manager.parseAndDispatch("{\"params\":{}}");
        manager.parseAndDispatch("{\"type\":\"session\"}");
        assertTrue(results.next("session").success);
        CloudMessageManager.setWhiteList(null);
        manager.removeListener(results);
    }
}
