/*
 * Carries a user's name, avatar URL and a free-form extra JSON object, mapped by Gson to the JSON
 * keys name, avatar_url and extra.
 */
package gsdk.library.wrapper_share;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ShareUserInfo implements Serializable {
    // Robust hot-fix redirect, set when a patch is loaded
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("name")
    private String name;

    @SerializedName("avatar_url")
    private String avatarUrl;

    /**
     * Kept as an untyped Gson JsonObject, so any nested fields survive parsing without a matching
     * Java class.
     */
    @SerializedName("extra")
    private JsonObject extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public JsonObject getExtra() {
        return extra;
    }

    public void setExtra(JsonObject extra) {
        this.extra = extra;
    }
}
