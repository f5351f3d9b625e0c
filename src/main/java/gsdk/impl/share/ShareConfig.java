/*
 * Holds the share module's settings as Gson fills them from the JSON keys enable, panelId,
 * dimAmount and share_keys. appId has no SerializedName annotation. toString prints enabled,
 * appId, panelId and the keys, but not dimAmount.
 */
package gsdk.impl.share;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShareConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String appId;

    @SerializedName("enable")
    public boolean enabled;

    @SerializedName("panelId")
    public String panelId;

    /**
     * Kept as text, not a number.
     */
    @SerializedName("dimAmount")
    public String dimAmount;

    /**
     * 面板分享渠道配置
     */
    @SerializedName("share_keys")
    public JsonObject shareKeys;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b1e2eab9f2888acf23dc608b31df7690");
        if (result != null) {
            return (String) result.result;
        }
        return "TTShareConfig{" +
                "enable=" + enabled +
                ", appId='" + appId + '\''+
                ", panelId='" + panelId + '\''+
                ", keys=" + shareKeys +
                "}";
    }
}
