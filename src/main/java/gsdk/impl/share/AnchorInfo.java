package gsdk.impl.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 主播信息的model
 */
public class AnchorInfo {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Every string field starts as an empty string and both numeric ids start at -1, so a fresh
     * instance prints no null values.
     */
    public String mClientId = "";
    public String mGameId = "";
    public String mGameName = "";
    public long mActivityId = -1;
    public int mEntranceId = -1;
    public String mAid = "";
    public String mAppId = "";
    public String mServerId = "";
    public String mRoleId = "";
    public String mUserId = "";
    public String mGameExtra = "";

    @Override
    public String toString() {
        // A non-null PatchProxy result replaces the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "79787d60919d4571cc77684ffe97ea45");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // String fields are wrapped in single quotes and the two numeric ids are not. A fresh
        // instance prints as AnchorInfo{mClientId='', ..., mActivityId=-1, mEntranceId=-1, ...}.
        StringBuilder sb = new StringBuilder();
        sb.append("AnchorInfo{");
        sb.append("mClientId='");
        sb.append(this.mClientId);
        sb.append('\'');
        sb.append(", mGameId='");
        sb.append(this.mGameId);
        sb.append('\'');
        sb.append(", mGameName='");
        sb.append(this.mGameName);
        sb.append('\'');
        sb.append(", mActivityId=");
        sb.append(this.mActivityId);
        sb.append(", mEntranceId=");
        sb.append(this.mEntranceId);
        sb.append(", mAid='");
        sb.append(this.mAid);
        sb.append('\'');
        sb.append(", mAppId='");
        sb.append(this.mAppId);
        sb.append('\'');
        sb.append(", mServerId='");
        sb.append(this.mServerId);
        sb.append('\'');
        sb.append(", mRoleId='");
        sb.append(this.mRoleId);
        sb.append('\'');
        sb.append(", mUserId='");
        sb.append(this.mUserId);
        sb.append('\'');
        sb.append(", mGameExtra='");
        sb.append(this.mGameExtra);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
