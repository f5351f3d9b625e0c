package gsdk.impl.main;

import gsdk.library.wrapper_jsbridge.JsBridgeResult;

import org.json.JSONObject;

/** The answers the SDK's bridge modules give a page. */
public final class BridgeResultHelper {
    private BridgeResultHelper() {
    }

    public static JsBridgeResult success(JSONObject data) {
        return JsBridgeResult.Companion.createSuccessResult(data, "success");
    }

    public static JsBridgeResult error(String message) {
        return JsBridgeResult.Companion.createErrorResult(message, new JSONObject());
    }

    /** The page may not call this method. */
    public static JsBridgeResult denied(String message) {
        return new JsBridgeResult(JsBridgeResult.CODE_NO_PRIVILEGE, message, new JSONObject());
    }
}
