package gsdk.impl.main;

import org.json.JSONObject;

/**
 * One command the server sent to this device: its id, its type and its parameters.
 */
public class CloudMessage {
    public final String commandId;
    public final String type;
    public final JSONObject params;
    public final long sendTime;

    public CloudMessage(String commandId, String type, JSONObject params, long sendTime) {
        this.commandId = commandId;
        this.type = type;
        this.params = params == null ? new JSONObject() : params;
        this.sendTime = sendTime;
    }
}
