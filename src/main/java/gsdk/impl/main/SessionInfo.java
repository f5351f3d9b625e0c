package gsdk.impl.main;

import org.json.JSONObject;

/**
 * The host's session records for a "session" command.
 */
public interface SessionInfo {
    JSONObject collect(JSONObject params);
}
