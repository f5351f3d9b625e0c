package gsdk.impl.main;

import org.json.JSONObject;

/**
 * Extra memory data the host adds to a "memory" command's answer.
 */
public interface MemoryInfo {
    JSONObject collect(JSONObject params);
}
