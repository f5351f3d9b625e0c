package gsdk.library.wrapper_apm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AnrAttributionLibTest {

    private static Map<String, String> analyze(long[] reason) {
        Map<String, String> fields = new HashMap<>();
        reason[0] = AnrAttribution.analyze(new AnrReportConfig.AnrCallback() {
            @Override
            public void put(String key, String value) {
                fields.put(key, value);
            }

            @Override
            public void putCustom(String key, String value) {
                fields.put("custom." + key, value);
            }
        });
        return fields;
    }

    @Test
    public void aLongDispatchingMessageIsTheCauseAndAnalyzeStartsAfresh() {
        MessageInfo2 msg = new MessageInfo2();
        msg.block = "com.game.Loader";
        msg.blockStack = "at com.game.Loader.load(Loader.java:10)";
        msg.duration = 4000;
        AnrAttribution.setDispatchingMsg(msg);
        long[] reason = new long[1];
        Map<String, String> fields = analyze(reason);
        assertEquals(1L, reason[0] & 1L);
        assertEquals("current_long_msg", fields.get("any_key"));
        assertEquals("com.game.Loader", fields.get("max_msg_block"));
        assertEquals("at com.game.Loader.load(Loader.java:10)", fields.get("custom.max_msg_block_stack"));

        // the state was reset: nothing known, no cause
        fields = analyze(reason);
        assertEquals(0L, reason[0]);
        assertEquals("unknown", fields.get("any_key"));
    }
}
