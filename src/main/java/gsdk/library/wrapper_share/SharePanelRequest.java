package gsdk.library.wrapper_share;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.callback.ExposedPanelActionCallback;
import com.bytedance.ug.sdk.share.api.callback.ExposedPanelItemsCallback;
import com.bytedance.ug.sdk.share.api.callback.OnPanelActionCallback;
import com.bytedance.ug.sdk.share.api.callback.PanelItemsCallback;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * One share request handed to ShareWrapper.share: the content, the panel it belongs to (panel id
 * and resource id, sent with the share-info request) and the callbacks. A request with a panel
 * listener opens the channel panel; one without shares straight to the content's channel.
 */
public class SharePanelRequest {
    private Activity activity;
    private ShareContent shareContent;
    private String panelId;
    private String resourceId;
    private String cancelText;
    private JSONObject requestData;
    private boolean disableGetShareInfo;
    private boolean forceUpdate;
    private List<ShareInfo> shareInfoList;
    private ExposedPanelActionCallback actionCallback;
    private ExposedPanelItemsCallback itemsCallback;
    private OnPanelActionCallback panelListener;
    private PanelItemsCallback panelItemCallback;

    private SharePanelRequest() {
    }

    public Activity getActivity() {
        return activity;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    /** The same content, under the name the direct share flow reads. */
    public ShareContent getShareModel() {
        return shareContent;
    }

    /** The panel id; the share flows also use it as the preview title. */
    public String getPreviewTitle() {
        return panelId;
    }

    public String getTitle() {
        return panelId;
    }

    /** The resource id; the share flows use it as the event id. */
    public String getEventId() {
        return resourceId;
    }

    public String getShareUrl() {
        return resourceId;
    }

    public String getCancelText() {
        return cancelText;
    }

    /** Extra request data sent with the share-info request. */
    public JSONObject getSource() {
        return requestData;
    }

    public JSONObject getExtraParams() {
        return requestData;
    }

    public boolean isInfoRequestDisabled() {
        return disableGetShareInfo;
    }

    public boolean isPanelDisabled() {
        return disableGetShareInfo;
    }

    public boolean isSkipPanel() {
        return forceUpdate;
    }

    public List<ShareInfo> getShareInfoList() {
        return shareInfoList;
    }

    public void setShareInfoList(List<ShareInfo> shareInfoList) {
        this.shareInfoList = shareInfoList;
    }

    public ExposedPanelActionCallback getActionCallback() {
        return actionCallback;
    }

    public ExposedPanelItemsCallback getItemsCallback() {
        return itemsCallback;
    }

    public OnPanelActionCallback getPanelListener() {
        return panelListener;
    }

    public PanelItemsCallback getPanelItemCallback() {
        return panelItemCallback;
    }

    public static class Builder {
        private final SharePanelRequest request = new SharePanelRequest();

        public Builder(Activity activity) {
            request.activity = activity;
        }

        public Builder setShareContent(ShareContent shareContent) {
            request.shareContent = shareContent;
            return this;
        }

        public Builder setPanelId(String panelId) {
            request.panelId = panelId;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            request.resourceId = resourceId;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            request.cancelText = cancelText;
            return this;
        }

        public Builder setRequestData(JSONObject requestData) {
            request.requestData = requestData;
            return this;
        }

        public Builder setDisableGetShareInfo(boolean disable) {
            request.disableGetShareInfo = disable;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            request.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setPanelItems(List<ShareInfo> shareInfoList) {
            request.shareInfoList = shareInfoList;
            return this;
        }

        public Builder setPanelActionCallback(ExposedPanelActionCallback callback) {
            request.actionCallback = callback;
            return this;
        }

        public Builder setPanelItemsCallback(ExposedPanelItemsCallback callback) {
            request.itemsCallback = callback;
            return this;
        }

        public Builder setPanelListener(OnPanelActionCallback listener) {
            request.panelListener = listener;
            return this;
        }

        public Builder setPanelItemCallback(PanelItemsCallback callback) {
            request.panelItemCallback = callback;
            return this;
        }

        public SharePanelRequest build() {
            return request;
        }
    }
}
