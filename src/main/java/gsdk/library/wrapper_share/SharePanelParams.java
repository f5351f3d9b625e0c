package gsdk.library.wrapper_share;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * Plain holder with no validation. JSONObject values are kept and returned as the same references,
 * so changes made through a getter change this object. sourceType is 0 until set.
 */
public class SharePanelParams {
    public static ChangeQuickRedirect patchRedirect;
    private JSONObject channelData;
    private JSONObject imageConfig;
    private JSONObject panelConfig;
    private String panelTitle;
    private JSONObject shareData;
    private int sourceType;

    public JSONObject getImageConfig() {
        return this.imageConfig;
    }

    public void setImageConfig(JSONObject imageConfig) {
        this.imageConfig = imageConfig;
    }

    public JSONObject getPanelConfig() {
        return this.panelConfig;
    }

    public void setPanelConfig(JSONObject panelConfig) {
        this.panelConfig = panelConfig;
    }

    public String getPanelTitle() {
        return this.panelTitle;
    }

    public void setPanelTitle(String panelTitle) {
        this.panelTitle = panelTitle;
    }

    public JSONObject getShareData() {
        return this.shareData;
    }

    public void setShareData(JSONObject shareData) {
        this.shareData = shareData;
    }

    public JSONObject getChannelData() {
        return this.channelData;
    }

    public void setChannelData(JSONObject channelData) {
        this.channelData = channelData;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
