/*
 * Holds one set of anchor and game identifiers as public mutable fields, plus a toString that
 * renders every field in one line. Callers fill the fields directly, and no method here validates
 * them.
 */
package gsdk.impl.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 主播信息的model
 */
public class AnchorInfo {
    /**
     * Static hook read by PatchProxy.proxy in toString. When the proxy returns a non-null result,
     * that result replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * String fields start as empty strings rather than null, so toString prints '' for any field
     * that was never set.
     */
    public String clientId = "";
    public String gameId = "";
    public String gameName = "";
    /**
     * The numeric ids start at -1, and toString prints that value as it is, e.g. mActivityId=-1,
     * when they are unset.
     */
    public long activityId = -1;
    public int entranceId = -1;
    public String aid = "";
    public String appId = "";
    public String serverId = "";
    public String roleId = "";
    public String userId = "";
    public String gameExtra = "";

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "79787d60919d4571cc77684ffe97ea45");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Keys carry an m prefix that the field names lack. String values are wrapped in single
        // quotes and numbers are not, e.g. mClientId='', mActivityId=-1.
        StringBuilder sb = new StringBuilder();
        sb.append("AnchorInfo{");
        sb.append("mClientId='");
        sb.append(this.clientId);
        sb.append('\'');
        sb.append(", mGameId='");
        sb.append(this.gameId);
        sb.append('\'');
        sb.append(", mGameName='");
        sb.append(this.gameName);
        sb.append('\'');
        sb.append(", mActivityId=");
        sb.append(this.activityId);
        sb.append(", mEntranceId=");
        sb.append(this.entranceId);
        sb.append(", mAid='");
        sb.append(this.aid);
        sb.append('\'');
        sb.append(", mAppId='");
        sb.append(this.appId);
        sb.append('\'');
        sb.append(", mServerId='");
        sb.append(this.serverId);
        sb.append('\'');
        sb.append(", mRoleId='");
        sb.append(this.roleId);
        sb.append('\'');
        sb.append(", mUserId='");
        sb.append(this.userId);
        sb.append('\'');
        sb.append(", mGameExtra='");
        sb.append(this.gameExtra);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
