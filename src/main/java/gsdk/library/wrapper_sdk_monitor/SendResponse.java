package gsdk.library.wrapper_sdk_monitor;

import org.json.JSONObject;

/** The server's answer to one upload: HTTP status (0 or less: no answer) and JSON body. */
public class SendResponse {
    public final int statusCode;
    public final JSONObject body;

    public SendResponse(int statusCode, JSONObject body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
