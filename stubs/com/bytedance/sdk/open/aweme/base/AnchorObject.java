// Stand-in for the Douyin open SDK's anchor (game card) attached to a share.
package com.bytedance.sdk.open.aweme.base;

import android.os.Bundle;

public class AnchorObject {
    private int anchorBusinessType;
    private String anchorTitle;
    private String anchorContent;

    public int getAnchorBusinessType() { return anchorBusinessType; }
    public void setAnchorBusinessType(int anchorBusinessType) { this.anchorBusinessType = anchorBusinessType; }
    public String getAnchorTitle() { return anchorTitle; }
    public void setAnchorTitle(String anchorTitle) { this.anchorTitle = anchorTitle; }
    public String getAnchorContent() { return anchorContent; }
    public void setAnchorContent(String anchorContent) { this.anchorContent = anchorContent; }

    public void serialize(Bundle bundle) {
        bundle.putInt("_dyanchor_business_type", anchorBusinessType);
        bundle.putString("_dyanchor_title", anchorTitle);
        bundle.putString("_dyanchor_content", anchorContent);
    }
}
