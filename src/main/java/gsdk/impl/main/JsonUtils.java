package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static ChangeQuickRedirect patchRedirect;

    static void putSafely(JSONObject jsonObject, String key, Object value) {
        if (PatchProxy.proxy(new Object[]{jsonObject, key, value}, null, patchRedirect, true, "36f7384fc70da668f123b4b2c49359ca") != null) {
            return;
        }
        if (jsonObject == null) {
            return;
        }

        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    private JsonUtils() {
    }
}
