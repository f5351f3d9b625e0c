/*
 * Parses a JSON string into a JSONObject while wrapping the parse in a named trace through
 * Metrics, so the parse is measured and the trace is closed even when parsing fails.
 */
package gsdk.library.wrapper_apm;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonInstrumentation {
    private static final String TAG = "JSONInstrumentation";

    public static JSONObject parseJson(String s) {
        Metrics.beginTrace("JSONObject", "init", "json_trace");
        try {
            JSONObject instance = new JSONObject(s);
            return instance;
        } catch (JSONException e) {
            // The JSONException reaches the caller unchanged and undeclared; the throw keyword
            // only satisfies the compiler, since sneakyThrow itself throws and never returns.
            throw sneakyThrow(e);
        } finally {
            Metrics.endTrace();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
