// Stand-in for the Douyin open SDK's micro-app card attached to a share.
package com.bytedance.sdk.open.aweme.base;

import android.os.Bundle;

public class MicroAppInfo {
    private String appId;
    private String appTitle;
    private String description;
    private String appUrl;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppTitle() { return appTitle; }
    public void setAppTitle(String appTitle) { this.appTitle = appTitle; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAppUrl() { return appUrl; }
    public void setAppUrl(String appUrl) { this.appUrl = appUrl; }

    public void serialize(Bundle bundle) {
        bundle.putString("_dymicroapp_id", appId);
        bundle.putString("_dymicroapp_title", appTitle);
        bundle.putString("_dymicroapp_desc", description);
        bundle.putString("_dymicroapp_url", appUrl);
    }
}
