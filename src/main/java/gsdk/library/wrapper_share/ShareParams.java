/*
 * Mutable holder for optional share values: mini app info, an anchor, a state string and hashtags.
 * DouyinShareAction reads it when it is the channel extra of a content's track params, and copies
 * each value into its own fields before sharing.
 */
package gsdk.library.wrapper_share;

import com.bytedance.sdk.open.aweme.base.AnchorObject;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class ShareParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MicroAppInfo microAppInfo;
    private AnchorObject anchorInfo;
    /**
     * Applied to normal share requests only when it is non-empty.
     */
    private String state;
    /**
     * Stored as given by the setter. The share code uses the list only when it is non-null and has
     * at least one entry.
     */
    private ArrayList<String> hashTags;

    public ArrayList<String> getHashTags() {
        return this.hashTags;
    }

    public void setHashTags(ArrayList<String> hashTags) {
        this.hashTags = hashTags;
    }

    public MicroAppInfo getMicroAppInfo() {
        return this.microAppInfo;
    }

    public void setMicroAppInfo(MicroAppInfo microAppInfo) {
        this.microAppInfo = microAppInfo;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public AnchorObject getAnchorInfo() {
        return this.anchorInfo;
    }

    public void setAnchorInfo(AnchorObject anchorInfo) {
        this.anchorInfo = anchorInfo;
    }
}
