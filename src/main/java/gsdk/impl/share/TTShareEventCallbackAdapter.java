/*
 * Relays share-module events to a wrapper ShareEventCallback, converting each API-side object into
 * its wrapper counterpart before handing it on. A share result becomes a ShareResult built from
 * the error code and the resolved channel. Permission and download events rebuild a ShareContent
 * through ShareModelConverter and translate their enum through the static mappers below. Those
 * mappers convert the permission and download enums between API and wrapper in both directions,
 * returning null for unmapped constants. Each forwarding event method and each mapper first
 * consults PatchProxy, and events are dropped when no delegate was supplied.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_share.PermissionStatus;
import gsdk.library.wrapper_share.ShareChannel;
import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareResult;
import gsdk.library.wrapper_share.ShareResultStatus;

public class TTShareEventCallbackAdapter implements TTShareEventCallback {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * May be null; each event method then forwards nothing.
     */
    private ShareEventCallback delegate;

    public TTShareEventCallbackAdapter(ShareEventCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onShareResultEvent(TTShareResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, "dfa087c4327ec16369c51723b6a7ffdf");
        if (proxy != null) {
            return;
        }
        if (delegate != null) {
            // result and its error must be non-null here, and the error's code becomes the
            // ShareResult code.
            int code = result.error.getCode();
            // The channel is resolved in two steps: the item type is turned into its channel
            // string, and ShareChannel.fromChannel looks that string up in the wrapper enum.
            ShareChannel type = ShareChannel.fromChannel(TTShareItemType.getChannel(result.shareType));
            ShareResult shareResult = new ShareResult(code, type);
            // The remaining fields are copied one to one: error message to detail, transaction to
            // source, detailErrorCode to extraCode, and the extra bundle to extras.
            shareResult.detail = result.error.getMessage();
            shareResult.source = result.transaction;
            shareResult.extraCode = result.detailErrorCode;
            shareResult.extras = result.extraBundle;
            delegate.onShareResultEvent(shareResult);
        }
    }

    @Override
    public void onStatusEvent(TTShareStatus status) {
        // The share library reports no status events, so there is nothing to pass on.
    }

    @Override
    public void onPermissionGrantedEvent(TTSharePermissionType status, TTShareModel contentArgs,
                                         String permissionScene) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{status, contentArgs, permissionScene}, this, patchRedirect, false, "6d543c20dcc1dd55f2c4081f9cf4c862");
        if (proxy != null) {
            return;
        }
        if (delegate != null) {
            // contentArgs is converted again on every event. No ShareContent is kept between
            // calls.
            ShareContent shareContent = ShareModelConverter.toShareContent(contentArgs, "");
            delegate.onPermissionEvent(toWrapperPermission(status), shareContent, permissionScene);
        }
    }

    @Override
    public void onDownloadEvent(TTShareDownloadStatus result,
                                String errMsg, TTShareModel contentArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result, errMsg, contentArgs}, this, patchRedirect, false, "eac7f19ead1a43f6a9450ad6e52d0f18");
        if (proxy != null) {
            return;
        }
        if (delegate != null) {
            // The empty string is passed as the second converter argument, the same as for
            // permission events.
            ShareContent shareContent = ShareModelConverter.toShareContent(contentArgs, "");
            delegate.onDownloadEvent(toWrapperDownloadStatus(result), errMsg, shareContent);
        }
    }

    public static PermissionStatus toWrapperPermission(TTSharePermissionType type) {
        // Static mappers pass a null target and true to PatchProxy, marking a static call with no
        // instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, patchRedirect, true, "0fcc51013532eb44dfa6edeec752b873");
        if (proxy != null) {
            return (PermissionStatus) proxy.result;
        }
        // A null type throws NullPointerException from the switch; a constant outside SHOW, DENIED
        // and GRANTED falls to default and yields null.
        switch (type) {
            case SHOW:
                return PermissionStatus.SHOW;
            case DENIED:
                return PermissionStatus.DENIED;
            case GRANTED:
                return PermissionStatus.GRANTED;
            default:
                return null;
        }
    }

    public static TTSharePermissionType toApiPermission(PermissionStatus type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, patchRedirect, true, "89e796ca8b0597b6f4d4034ed3467253");
        if (proxy != null) {
            return (TTSharePermissionType) proxy.result;
        }
        // Inverse of toWrapperPermission: SHOW, DENIED and GRANTED map to the same-named API
        // constants and anything else to null. A null input throws NullPointerException.
        switch (type) {
            case SHOW:
                return TTSharePermissionType.SHOW;
            case DENIED:
                return TTSharePermissionType.DENIED;
            case GRANTED:
                return TTSharePermissionType.GRANTED;
            default:
                return null;
        }
    }

    public static TTShareDownloadStatus toApiDownloadStatus(ShareResultStatus status) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{status}, null, patchRedirect, true, "19533e826ba76f642be307966d6e088f");
        if (proxy != null) {
            return (TTShareDownloadStatus) proxy.result;
        }
        // Maps START, FAILED, SUCCESS and CANCELED across by name, e.g. ShareResultStatus.CANCELED
        // becomes TTShareDownloadStatus.CANCELED; other statuses return null.
        switch (status) {
            case START:
                return TTShareDownloadStatus.START;
            case FAILED:
                return TTShareDownloadStatus.FAILED;
            case SUCCESS:
                return TTShareDownloadStatus.SUCCESS;
            case CANCELED:
                return TTShareDownloadStatus.CANCELED;
            default:
                return null;
        }
    }

    public static ShareResultStatus toWrapperDownloadStatus(TTShareDownloadStatus result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, null, patchRedirect, true, "bab5e399c0602ee410f067b791bc4f0c");
        if (proxy != null) {
            return (ShareResultStatus) proxy.result;
        }
        // Used by onDownloadEvent: the event's status goes through here before reaching the
        // delegate, so an unmapped status arrives there as null.
        switch (result) {
            case START:
                return ShareResultStatus.START;
            case FAILED:
                return ShareResultStatus.FAILED;
            case SUCCESS:
                return ShareResultStatus.SUCCESS;
            case CANCELED:
                return ShareResultStatus.CANCELED;
            default:
                return null;
        }
    }
}
