package gsdk.impl.main;

import org.json.JSONObject;

/**
 * The host's launch records for a "launch" command.
 */
public interface LaunchInfo {
    JSONObject collect(JSONObject params);
}
