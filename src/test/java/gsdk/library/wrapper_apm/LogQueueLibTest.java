package gsdk.library.wrapper_apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LogQueueLibTest {

    private static LogType type(String name, String url, boolean drop) {
        return new LogType() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public UploadConfig getUploadConfig() {
                return new UploadConfig() {
                    @Override
                    public List<String> getUrls() {
                        return Collections.singletonList(url);
                    }

                    @Override
                    public String getFixedUrl() {
                        return "";
                    }

                    @Override
                    public int getMaxRetryCount() {
                        return 3;
                    }

                    @Override
                    public long getRetentionTime() {
                        return 0;
                    }

                    @Override
                    public long getRetryInterval() {
                        return 60_000L;
                    }
                };
            }

            @Override
            public ThrottleConfig getThrottleConfig() {
                return !drop ? null : new ThrottleConfig() {
                    @Override
                    public boolean shouldDrop() {
                        return true;
                    }

                    @Override
                    public long getMinInterval() {
                        return 0;
                    }

                    @Override
                    public boolean shouldSwitchUrl() {
                        return false;
                    }
                };
            }
        };
    }

    private static int appLogRequests(String marker) {
        int n = 0;
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals("/service/2/app_log/") && r.bodyText().contains(marker)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void storedLogsAreSentKeptForRetryOnFailureOrDroppedWhenThrottled() throws Exception {
        String url = StandInServer.start() + "/service/2/app_log/";
        Context context = RuntimeEnvironment.getApplication();
        ApmHelper.setNetworkChecker(c -> true);
        LogQueue queue = LogQueue.getInstance(context);
        queue.registerSender("lq_ok", type("lq_ok", url, false));
        queue.registerSender("lq_fail", type("lq_fail", url, false));
        queue.registerSender("lq_drop", type("lq_drop", url, true));
        Thread.sleep(300); // the sender's first pass over the empty store

        queue.enqueue("lq_ok", "{\"header\":{\"device_id\":\"d1\"},\"event\":[{\"m\":\"lq-sent\"}]}".getBytes(StandardCharsets.UTF_8));
        queue.enqueue("lq_drop", "{\"header\":{\"device_id\":\"d1\"},\"m\":\"lq-dropped\"}".getBytes(StandardCharsets.UTF_8));
        queue.enqueue("lq_fail", "{\"header\":{},\"event\":[{\"m\":\"lq-refused\"}]}".getBytes(StandardCharsets.UTF_8));
        assertEquals("an unregistered type is not queued", false, queue.enqueue("lq_other", new byte[]{1}));

        LogDatabase store = LogDatabase.getInstance(context);
        // one log moves to the store a pass, passes 5 s apart: the refused log is the last
        for (int i = 0; i < 200 && appLogRequests("lq-refused") == 0; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        assertEquals(0, store.getLogCount("lq_ok"));
        assertEquals(1, appLogRequests("lq-sent"));
        assertEquals("throttled logs count as sent without a request", 0, store.getLogCount("lq_drop"));
        assertEquals(0, appLogRequests("lq-dropped"));
        // the refused log stays with its failure counted; its next try waits for the retry interval
        LogEntry refused = store.queryLog(0);
        assertNotNull(refused);
        assertEquals("lq_fail", refused.type);
        assertEquals(1, refused.retryCount);
        assertEquals(1, appLogRequests("lq-refused"));
        assertNull(store.queryLog(refused.id));
    }
}
