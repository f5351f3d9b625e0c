/*
 * Runs a QQ share request. It first checks that the QqShareAction set in the constructor is
 * usable, then routes the content by its share mode to the component, token, image-token or video
 * helpers. Every other mode goes to that action. When the action is unavailable, it reports result
 * code 10011, shows the not-installed toast and shares nothing.
 */
package gsdk.library.wrapper_share;

import android.content.Context;

import com.bytedance.ttgame.wrapper_share.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QqShareChannel extends BaseShare {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QqShareChannel(Context context) {
        super(context);
        // Replaces the inherited action; isEnable and the default branch of share both depend on
        // this field.
        this.action = new QqShareAction(context);
    }

    @Override
    public boolean share(ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "a4059f34e46fcddf5f85a60d3c251099");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The check comes before the mode, so every mode, component and token sharing included,
        // fails when QQ is unavailable.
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
                // For video mode the result is only the validator's answer; the action is not
                // called on this path.
                return ShareValidator.getInstance().canShare(shareContent);
            }
            // Any other mode, a null mode included, falls through to the action, whose own result
            // is returned.
            return this.action.doShare(shareContent);
        }
    }

    @Override
    public boolean isEnable() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "738aeb4628ab3ce3ca591e47199eb48e");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null action counts as disabled instead of failing.
        return this.action != null && this.action.isAvailable();
    }
}
