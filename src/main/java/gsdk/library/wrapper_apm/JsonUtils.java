package gsdk.library.wrapper_apm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers of the APM's config parsing and reports. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static boolean isArrayEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isObjectEmpty(JSONObject object) {
        return object == null || object.length() == 0;
    }

    /** Puts the value, leaving the object as it was when it can't (null object or key). */
    public static void put(JSONObject object, String key, Object value) {
        if (object == null || key == null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
            // a non-finite number
        }
    }
}
