/*
 * Adapts the share SDK's ShareEventCallback to the game's TTShareEventCallback and logs share
 * results. Permission and download events are forwarded with their statuses mapped to API values
 * and the ShareContent converted to a TTShareModel. A share result becomes a TTShareResult
 * carrying a GSDKError, and each one also triggers a share_result log tagged with the source given
 * at construction. Token dialog events are ignored. The game callback may be null; events then
 * skip forwarding, but the result log is still attempted.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.library.wrapper_share.PermissionStatus;
import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareDialogEvent;
import gsdk.library.wrapper_share.ShareResult;
import gsdk.library.wrapper_share.ShareResultStatus;
import gsdk.library.wrapper_share.ShareSource;
import gsdk.library.wrapper_share.TokenType;

import org.json.JSONObject;

import timber.log.Timber;

public class ShareEventCallbackAdapter implements ShareEventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TTShareEventCallback callback;
    /**
     * Sent as the from value of each share_result log.
     */
    private String source;

    public ShareEventCallbackAdapter(TTShareEventCallback callback, String source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void onPermissionEvent(PermissionStatus status, ShareContent shareContent, String permission) {
        if (PatchProxy.proxy(new Object[]{status, shareContent, permission}, this, changeQuickRedirect, false, "0d6d54f27b4abd4babbb8a157fcdd320") != null)
            return ;

        if (callback != null) {
            // Each event converts shareContent to a new TTShareModel. A null callback skips the
            // conversion.
            TTShareModel shareModel = ShareModelConverter.toShareModel(shareContent);
            callback.onPermissionGrantedEvent(TTShareEventCallbackAdapter.toApiPermission(status), shareModel, permission);
        }
    }

    @Override
    public void onDownloadEvent(ShareResultStatus status, String url, ShareContent shareContent) {
        if (PatchProxy.proxy(new Object[]{status, url, shareContent}, this, changeQuickRedirect, false, "322a357598a655721fe760b530532e68") != null)
            return ;

        if (callback != null) {
            TTShareModel shareModel = ShareModelConverter.toShareModel(shareContent);
            callback.onDownloadEvent(TTShareEventCallbackAdapter.toApiDownloadStatus(status), url, shareModel);
        }
    }

    @Override
    public void onShareResultEvent(ShareResult shareResult) {
        if (PatchProxy.proxy(new Object[]{shareResult}, this, changeQuickRedirect, false, "2e35ce726681ac5b71d05ab243a55528") != null)
            return ;

        if (callback != null && shareResult != null) {
            // extraCode + "" turns the extra code into text for createError, next to the main
            // error code and detail.
            GSDKError error = ShareErrorFactory.createError(shareResult.errorCode, shareResult.detail, shareResult.extraCode + "");
            // The item type is derived from shareResult.content here and derived again for the log
            // below.
            TTShareResult result = new TTShareResult(error,
                    ShareChannelMapper.toTTShareItemType(shareResult.content));
            // The raw extra code and the extras bundle are also set on the result itself, besides
            // being passed into the error.
            result.detailErrorCode = shareResult.extraCode;
            result.extraBundle = shareResult.extras;
            callback.onShareResultEvent(result);
            ShareService.moduleLogger.i("onShareResultEvent", String.valueOf(result));
        }

        // Runs even when callback is null; a null shareResult also reaches this block, and the
        // exception its fields raise is caught and logged through Timber, not thrown.
        try {
            JSONObject params = new JSONObject();

            // 10000 表示分享成功
            params.put("status", shareResult.errorCode == 10000 ? 1 : 0);
            params.put("error_code", shareResult.errorCode);
            params.put("channel", TTShareItemType.getChannel(ShareChannelMapper.toTTShareItemType(shareResult.content)));
            params.put("from", source);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("share_result", params);
        } catch (Exception e) {
            Timber.e("onShareResultEvent", e.getLocalizedMessage());
        }
    }

    @Override
    public void onTokenDialogEvent(TokenType tokenType, ShareDialogEvent shareDialogEvent, ShareSource shareSource, ShareContent sharePreviewConfig) {
    }
}
