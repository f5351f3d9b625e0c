package gsdk.impl.main;

import org.json.JSONObject;

/**
 * The host's crash records for a "crash" command.
 */
public interface CrashInfo2 {
    JSONObject collect(JSONObject params);
}
