package gsdk.impl.main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries out a "trace" command: the host's TraceInfo collects the files written between the
 * command's start_time and end_time and reports how that went.
 */
public class TraceHandler extends MessageProcessor {
    private volatile TraceInfo traceInfo;

    public void setTraceInfo(TraceInfo traceInfo) {
        this.traceInfo = traceInfo;
    }

    @Override
    protected String type() {
        return "trace";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) {
        TraceInfo consumer = traceInfo;
        if (consumer == null) {
            return ConsumerResult.build(false, "no trace consumer", null);
        }
        List<String> files = consumer.collectFiles(msg.params.optLong("start_time"), msg.params.optLong("end_time"), msg.params);
        ConsumerResult result = consumer.getResult();
        JSONObject data = result.extra != null ? result.extra : new JSONObject();
        try {
            data.put("files", new JSONArray(files == null ? new ArrayList<String>() : files));
        } catch (JSONException ignored) {
        }
        return ConsumerResult.build(result.success, result.errorMsg, data);
    }
}
