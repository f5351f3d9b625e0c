package gsdk.library.wrapper_device_register;

import org.json.JSONArray;
import org.json.JSONException;

/** A udid list is valid when it is a JSON array holding at least one entry with a valid "id". */
final class UdidListValidator {
    private UdidListValidator() {
    }

    static boolean isValidList(String list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        try {
            JSONArray array = new JSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                if (DeviceIdValidator.isValidId(array.optJSONObject(i) == null ? null
                        : array.optJSONObject(i).optString("id", null))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }
}
