package gsdk.impl.main;

import org.json.JSONObject;

/**
 * Result of a cloud command consumer: success flag, error message and optional extra data.
 */
public class ConsumerResult {
    public final boolean success;
    public final String errorMsg;
    public final JSONObject extra;

    private ConsumerResult(boolean success, String errorMsg, JSONObject extra) {
        this.success = success;
        this.errorMsg = errorMsg;
        this.extra = extra;
    }

    public static ConsumerResult build(boolean success, String errorMsg, JSONObject extra) {
        return new ConsumerResult(success, errorMsg, extra);
    }
}
