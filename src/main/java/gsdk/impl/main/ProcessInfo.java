package gsdk.impl.main;

import org.json.JSONObject;

/**
 * Extra process data the host adds to a "process" command's answer.
 */
public interface ProcessInfo {
    JSONObject collect(JSONObject params);
}
