package gsdk.impl.main;

import android.os.Process;
import android.os.SystemClock;

import org.json.JSONObject;

/**
 * Answers a "startup" command with when this process started.
 */
public class StartupHandler extends MessageProcessor {

    @Override
    protected String type() {
        return "startup";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        long startElapsed = Process.getStartElapsedRealtime();
        JSONObject data = new JSONObject();
        data.put("start_time", System.currentTimeMillis() - (SystemClock.elapsedRealtime() - startElapsed));
        data.put("start_elapsed", startElapsed);
        return ConsumerResult.build(true, "", data);
    }
}
