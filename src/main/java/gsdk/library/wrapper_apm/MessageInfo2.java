package gsdk.library.wrapper_apm;

import org.json.JSONObject;

/**
 * One main-thread message as the ANR tools saw it: what it ran (block), how long, and the stacks
 * taken while it ran. A message that ran nothing is the thread idling.
 */
public class MessageInfo2 {
    public String block;
    public String blockStack;
    public String seriesBlockStack;
    public String description;
    public long duration;

    public boolean isIdle() {
        return block == null || block.isEmpty();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "block", block);
        JsonUtils.put(json, "block_stack", blockStack);
        JsonUtils.put(json, "series_block_stack", seriesBlockStack);
        JsonUtils.put(json, "description", description);
        JsonUtils.put(json, "duration", duration);
        return json;
    }
}
