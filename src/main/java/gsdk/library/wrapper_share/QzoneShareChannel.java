/*
 * Runs a Qzone share request through a TencentShareAction. It routes by share mode in the same
 * order as the QQ channel: component, token, image-token and video modes go to their helpers, and
 * every other mode goes to the action. When the action is unavailable, it reports code 10011 and
 * shows the QQ not-installed toast, because availability here depends on the QQ app.
 */
package gsdk.library.wrapper_share;

import android.content.Context;

import com.bytedance.ttgame.wrapper_share.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QzoneShareChannel extends BaseShare {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QzoneShareChannel(Context context) {
        super(context);
        // TencentShareAction is available only when its Tencent instance exists and reports QQ
        // installed, so isEnable here depends on QQ.
        this.action = new TencentShareAction(context);
    }

    @Override
    public boolean share(ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "798ddef5e1880fff56148f1f349d3311");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The check comes first, so no mode proceeds while QQ is missing; the toast reuses the QQ
        // not-installed text.
        if (!isEnable()) {
            notifyResult(10011, shareContent);
            ShareToastHelper.showToast(this.context, 105, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_qq_not_install);
            return false;
        } else if (shareContent.getMode() == ShareComponentType.SHARE_WITH_COMPONENT) {
            return ComponentShareHelper.share(this.context, shareContent.getContent(), shareContent);
        } else {
            if (shareContent.getMode() == ShareComponentType.SHARE_WITH_TOKEN) {
                return TokenShareHelper.getInstance().share(this.context, shareContent.getContent(), shareContent);
            }
            if (shareContent.getMode() == ShareComponentType.SHARE_WITH_IMAGE_TOKEN) {
                return ShareConfigManager.getInstance().showImageTokenDialog(this.context, shareContent);
            }
            if (shareContent.getMode() == ShareComponentType.SHARE_WITH_VIDEO) {
                // Video mode returns only the validator's verdict and never reaches the action.
                return ShareValidator.getInstance().canShare(shareContent);
            }
            // The remaining modes reach TencentShareAction.doShare, which picks H5, text, image,
            // video or mini app by channel type.
            return this.action.doShare(shareContent);
        }
    }

    @Override
    public boolean isEnable() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c988ce1e7da28e10da525126b83d43e9");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing action is treated as disabled rather than dereferenced.
        return this.action != null && this.action.isAvailable();
    }
}
