/*
 * Gson model for the A/B test settings reply: a message string and a data object holding two
 * free-form maps, settings and vid_info. isSuccess is the single test of the reply, matching
 * message against success ignoring case, so SUCCESS passes while a null or absent message fails.
 */
package gsdk.impl.main;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class AbTestSettingsResponse {
    public static ChangeQuickRedirect patchRedirect;

    public boolean isSuccess() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ecfca43c6a0c97ed02986e4074b80678");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        return "success".equalsIgnoreCase(message);
    }

    @SerializedName("data")
    public SettingsData data;

    @SerializedName("message")
    public String message;

    /**
     * Values are plain Objects, so Gson fills them with its default types: nested objects become
     * maps and numbers become Double, so 3 in the JSON arrives as 3.0.
     */
    public static class SettingsData {
        @SerializedName("settings")
        public Map<String, Object> settings;

        @SerializedName("vid_info")
        public Map<String, Object> vidInfo;
    }

}
