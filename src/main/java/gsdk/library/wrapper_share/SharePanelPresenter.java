/*
 * Runs one share request built from a SharePanelRequest. The constructor copies the request's
 * settings and tags its share model. share() logs the start, then either fetches server share info
 * first or goes straight on, and both fetch outcomes also continue into shareWithPanelItems. That
 * step applies the ShareInfo for the model's channel to a copy of the content and lets the items
 * and action callbacks see or intercept it. shareToChannel then passes the content to the
 * channel's IShare handler. Result reports measure time from the static
 * ShareEventReporter.lastDuration, which the constructor resets.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.share.api.callback.ExposedPanelActionCallback;
import com.bytedance.ug.sdk.share.api.callback.ExposedPanelItemsCallback;
import com.bytedance.ug.sdk.share.api.callback.IExecuteListener;
import com.bytedance.ug.sdk.share.api.callback.ShareInfoCallback;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;

import java.util.List;

import org.json.JSONObject;

public class SharePanelPresenter {
    
    protected IShareProgressView progressView;
    
    private Activity activity;
    private String title;
    private String shareUrl;
    private JSONObject extraParams;
    private ShareContent shareModel;
    private boolean panelDisabled;
    private boolean skipPanel;
    private ExposedPanelActionCallback actionCallback;
    private ExposedPanelItemsCallback itemsCallback;
    private SharePanelRequest sessionProvider;
    
    public SharePanelPresenter(SharePanelRequest sessionProvider) {
        // The timer is stamped before the null check, so even a presenter built with a null
        // request resets the shared start time.
        ShareEventReporter.lastDuration = System.currentTimeMillis();
        // With a null request every field stays null, and share() stops at its shareModel null
        // check after the start logging and report.
        if (sessionProvider == null) {
            return;
        }
        
        this.sessionProvider = sessionProvider;
        activity = this.sessionProvider.getActivity();
        title = this.sessionProvider.getTitle();
        shareUrl = this.sessionProvider.getShareUrl();
        shareModel = this.sessionProvider.getShareModel();
        // getShareModel() must not return null here, because the model is tagged straight away.
        shareModel.setSourceTag("exposed");
        shareModel.setPreviewTitle(title);
        shareModel.setEventId(shareUrl);
        extraParams = this.sessionProvider.getExtraParams();
        panelDisabled = this.sessionProvider.isPanelDisabled();
        actionCallback = this.sessionProvider.getActionCallback();
        itemsCallback = this.sessionProvider.getItemsCallback();
        skipPanel = this.sessionProvider.isSkipPanel();
    }
    
    public void share() {
        ShareLogger.logShareStart(shareModel);
        ShareLogger.logSharePanel(shareModel, true);
        // The start is reported with code 0; shareToChannel later reports 1 when the handler
        // succeeds and 3 when it fails.
        long duration = System.currentTimeMillis() - ShareEventReporter.lastDuration;
        ShareEventReporter.reportChannelClickFailed(0, duration);
        
        if (shareModel == null) {
            return;
        }
        
        ShareChannel channel = shareModel.getContent();
        ShareEventManager.getInstance().setShareChannel(channel);
        ShareUtils.prepareShare(shareModel);
        
        if (needFetchShareInfo()) {
            fetchShareInfo();
        } else {
            shareWithPanelItems();
        }
    }
    
    /**
     * A disabled panel never fetches and skipPanel always fetches; otherwise a fetch happens only
     * when the request holds no share info. Example: panelDisabled false, skipPanel false and two
     * cached infos give false, so the cached list is used.
     */
    private boolean needFetchShareInfo() {
        if (panelDisabled) {
            return false;
        }
        
        if (skipPanel) {
            return true;
        }
        
        return sessionProvider.getShareInfoList() == null || sessionProvider.getShareInfoList().size() == 0;
    }
    
    private void fetchShareInfo() {
        // Built-in loading is shown only when an action callback exists and its showLoading
        // returns false; with no callback, nothing is shown.
        if (actionCallback != null && !actionCallback.showLoading()) {
            showLoading();
        }
        
        ShareEventManager.getInstance().fetchShareInfo(title, shareUrl, shareModel.getToken(), 
            shareModel, extraParams, new ShareInfoCallback() {
                @Override
                public void onSuccess(List<ShareInfo> shareInfoList) {
                    // The fetched list is stored on the request because shareWithPanelItems reads
                    // share info from there.
                    sessionProvider.setShareInfoList(shareInfoList);
                    
                    if (actionCallback != null && !actionCallback.dismissLoading()) {
                        dismissLoading();
                    }
                    
                    shareWithPanelItems();
                }
                
                @Override
                public void onFailed() {
                    if (actionCallback != null && !actionCallback.dismissLoading()) {
                        dismissLoading();
                    }
                    
                    // A failed fetch still shares, using whatever info the request already holds.
                    shareWithPanelItems();
                }
            });
    }
    
    private void showLoading() {
        // The progress view is resolved lazily: first the share model's own view, then the one
        // ShareConfigManager supplies for the activity.
        if (progressView == null) {
            progressView = shareModel.getProgressView();
            if (progressView == null) {
                progressView = ShareConfigManager.getInstance().getShareProgressView(activity);
            }
        }
        
        if (progressView != null && !progressView.isShowing()) {
            progressView.show();
        }
    }
    
    private void dismissLoading() {
        // Errors while dismissing are only logged, and the field is cleared in finally, so the
        // next showLoading resolves the view again.
        try {
            if (progressView != null && progressView.isShowing()) {
                progressView.dismiss();
            }
        } catch (Exception ex) {
            ShareLogcat.e(ex.toString());
        } finally {
            progressView = null;
        }
    }
    
    private void shareWithPanelItems() {
        if (shareModel == null || shareModel.getContent() == null) {
            return;
        }
        
        // Server data is applied to the result of copy() rather than to shareModel itself.
        ShareContent contentCopy = shareModel.copy();
        final ShareChannel channel = contentCopy.getContent();
        
        // itemsCallback sees the content twice: here before server data is merged, and again
        // afterwards.
        if (itemsCallback != null) {
            itemsCallback.resetPanelItemOriginalData(contentCopy);
        }
        
        if (sessionProvider.getShareInfoList() != null) {
            for (ShareInfo info : sessionProvider.getShareInfoList()) {
                ShareChannel targetChannel = ShareChannel.fromChannel(info.getChannel());
                // Infos whose channel does not resolve, or resolves to a different channel, are
                // skipped; only the first match is applied.
                if (targetChannel == null || targetChannel != channel) {
                    continue;
                }
                contentCopy = ShareInfo.applyToShareModel(info, contentCopy);
                break;
            }
        }
        
        if (itemsCallback != null) {
            itemsCallback.resetPanelItemServerData(contentCopy);
        }
        
        final ShareContent finalContent = contentCopy;
        // When the action callback intercepts, sharing resumes through continueExecute. It posts
        // to the main looper and shares the content it is given, on the channel fixed above.
        IExecuteListener executeListener = new IExecuteListener() {
            @Override
            public void continueExecute(ShareContent content) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        shareToChannel(content, channel);
                    }
                });
            }
        };
        
        // Sharing proceeds at once when there is no action callback or when interceptPanelClick
        // returns false.
        if (actionCallback == null || !actionCallback.interceptPanelClick(finalContent, executeListener)) {
            shareToChannel(finalContent, channel);
        }
    }
    
    private void shareToChannel(ShareContent content, ShareChannel channel) {
        // When there is no handler for the channel, the share ends without a success or failure
        // report.
        IShare shareHandler = ShareChannelFactory.createShare(activity, channel);
        if (shareHandler == null) {
            return;
        }
        
        if (channel != ShareChannel.COPY_LINK) {
            ShareUtils.handleToken(content, content.getToken());
        }
        
        // A false return from the handler counts as failure; both outcomes measure duration from
        // the same lastDuration as the start report.
        if (shareHandler.share(content)) {
            ShareLogger.logShareSuccess(content, ShareUtils.getLogExtra(content));
            long duration = System.currentTimeMillis() - ShareEventReporter.lastDuration;
            ShareEventReporter.reportChannelClickFailed(1, duration);
        } else {
            long duration = System.currentTimeMillis() - ShareEventReporter.lastDuration;
            ShareEventReporter.reportChannelClickFailed(3, duration);
        }
    }
}
