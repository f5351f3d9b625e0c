package gsdk.library.wrapper_apm;

import java.util.Map;

/** Checks of the APM's request params. */
public final class ParamsUtil {
    private static final String[] REQUIRED = {"aid", "device_id"};

    private ParamsUtil() {
    }

    /** True while a param the settings request needs (aid, device id) is still missing. */
    public static boolean check(Map<String, Object> params) {
        for (String key : REQUIRED) {
            Object value = params.get(key);
            if (value == null || String.valueOf(value).isEmpty() || "0".equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }
}
