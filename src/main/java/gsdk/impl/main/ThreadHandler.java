package gsdk.impl.main;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Answers a "thread" command with every live thread's name, state and stack.
 */
public class ThreadHandler extends MessageProcessor {

    @Override
    protected String type() {
        return "thread";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        JSONArray threads = new JSONArray();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            JSONObject thread = new JSONObject();
            thread.put("name", entry.getKey().getName());
            thread.put("state", entry.getKey().getState().name());
            JSONArray stack = new JSONArray();
            for (StackTraceElement element : entry.getValue()) {
                stack.put(element.toString());
            }
            thread.put("stack", stack);
            threads.put(thread);
        }
        JSONObject data = new JSONObject();
        data.put("threads", threads);
        return ConsumerResult.build(true, "", data);
    }
}
