package gsdk.impl.main;

import com.meituan.robust.PatchedClassInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Objects;

/**
 * One patch the server lists: its name ("config_robust_<sdk>_<version>"), its download urls (a
 * URL-encoded JSON array), md5 and load options, plus what applying it changed in this process.
 */
public class PatchInfo {
    private final String pluginVersion;
    private final String url;
    private final String md5;
    private final String name;
    private final boolean subProcess;
    private final boolean asyncLoad;
    private final int versionCode;
    private volatile boolean applied;
    private volatile List<PatchedClassInfo> patchedClasses;

    public PatchInfo(String pluginVersion, String url, String md5, String name, boolean subProcess, boolean asyncLoad,
                     int versionCode) {
        this.pluginVersion = pluginVersion;
        this.url = url;
        this.md5 = md5;
        this.name = name;
        this.subProcess = subProcess;
        this.asyncLoad = asyncLoad;
        this.versionCode = versionCode;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    /** The patch's files are named after it. */
    public String getKey() {
        return name;
    }

    /** The name carries the SDK the patch is for. */
    public String getTag() {
        return name;
    }

    public boolean isSubProcess() {
        return subProcess;
    }

    public boolean isSupportSubProcess() {
        return subProcess;
    }

    public boolean isAsyncLoad() {
        return asyncLoad;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isApplied() {
        return applied;
    }

    public boolean isAppliedSuccess() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public List<PatchedClassInfo> getPatchedClasses() {
        return patchedClasses;
    }

    public void setPatchedClasses(List<PatchedClassInfo> patchedClasses) {
        this.patchedClasses = patchedClasses;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("plugin_version", pluginVersion);
        json.put("url", url);
        json.put("md5", md5);
        json.put("name", name);
        json.put("support_sub_process", subProcess);
        json.put("async_load", asyncLoad);
        json.put("versioncode", versionCode);
        return json;
    }

    static PatchInfo fromJson(JSONObject json) {
        return new PatchInfo(json.optString("plugin_version"), json.optString("url"), json.optString("md5"),
                json.optString("name"), json.optBoolean("support_sub_process"), json.optBoolean("async_load"),
                json.optInt("versioncode"));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PatchInfo)) {
            return false;
        }
        PatchInfo info = (PatchInfo) other;
        return Objects.equals(name, info.name) && Objects.equals(md5, info.md5) && Objects.equals(url, info.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, md5, url);
    }

    @Override
    public String toString() {
        return "PatchInfo{" + name + ", md5=" + md5 + ", applied=" + applied + "}";
    }
}
