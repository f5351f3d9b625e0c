/*
 * Named constants for patch storage keys, file names and classes, plus the patch configuration
 * endpoint, whose base can be overridden at runtime.
 */
package gsdk.impl.main;

import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

public class PatchConfig {
    public static final String patchSdkKey = "patch_sdk_key";
    public static final String patchSdkVersionKey = "patch_sdk_version_key";
    public static final String dexFileName = "classes.dex";
    public static final String robustTag = "robust";
    public static final String robustSuffix = "_robust";
    public static final String patchesInfoClass = "com.bytedance.ies.patch.PatchesInfoImpl";
    public static final String iesPatchSdk = "ies_patch_sdk";
    public static final String patchSdkDir = "patch_sdk_dir";
    public static final String patchTotal = "patch_total";
    public static final String host = "security.patch.example";
    private static String baseUrl;
    private static final String apiPath = "/api/plugin/config/v3/";

    /**
     * An override counts only when it is non-null and non-empty. Otherwise apiPath is appended to
     * the channel server URL, so setBaseUrl("") or setBaseUrl(null) restores the default.
     */
    public static String getBaseUrl() {
        if (baseUrl != null && baseUrl.length() > 0) {
            return baseUrl;
        }
        return ChannelConstants.serverUrl() + apiPath;
    }

    /**
     * Static and unsynchronized, so one override is shared by every caller of getBaseUrl.
     */
    public static void setBaseUrl(String baseUrl) {
        PatchConfig.baseUrl = baseUrl;
    }
}
