/*
 * Entry handler for the WeChat channel. It wraps a WechatShareAction created with the same context
 * and decides by share mode whether to use that action at all. share first checks availability and
 * null content, reporting 10011 or 10010. Component, token, image-token and video modes are handed
 * to their own helpers. Every other mode reaches action.doShare; the component-optimized mode
 * first copies its mini-app path into the image path.
 */
package gsdk.library.wrapper_share;

import android.content.Context;

import com.bytedance.ttgame.wrapper_share.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WechatShareHandler extends BaseShare {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public boolean isEnable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ac015af5a4be4a2e8cda9e22f79d2ae4");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Available only when the action exists and WeChat is installed with a registered API.
        return this.action != null && this.action.isAvailable();
    }

    public WechatShareHandler(Context context) {
        super(context);
        this.action = new WechatShareAction(context);
    }

    @Override
    public boolean share(ShareContent shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "ae4077697c5b16bb6a4d36f4b0d63a33");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Availability is checked before content, so null content with WeChat missing reports
        // 10011 and shows the not-installed toast.
        if (!isEnable()) {
            notifyResult(10011, shareContent);
            ShareToastHelper.showToastWithIcon(this.context, 104, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_weixin_not_install);
            return false;
        } else if (shareContent == null) {
            notifyResult(10010, null);
            return false;
        } else if (shareContent.getMode() == ShareComponentType.SHARE_WITH_COMPONENT) {
            // Component mode always uses the WX channel, whatever the content's own channel is.
            return ComponentShareHelper.share(this.context, ShareChannel.WX, shareContent);
        } else {
            if (shareContent.getMode() == ShareComponentType.SHARE_WITH_TOKEN) {
                return TokenShareHelper.getInstance().share(this.context, shareContent.getContent(), shareContent);
            }
            if (shareContent.getMode() == ShareComponentType.SHARE_WITH_IMAGE_TOKEN) {
                return ShareConfigManager.getInstance().showImageTokenDialog(this.context, shareContent);
            }
            if (shareContent.getMode() == ShareComponentType.SHARE_WITH_VIDEO) {
                // Video mode only returns the validator's answer here; WechatShareAction is not
                // called.
                return ShareValidator.getInstance().canShare(shareContent);
            }
            if (shareContent.getMode() == ShareComponentType.SHARE_WITH_COMPONET_OPTIMIZE) {
                // Copying the mini-app path into the image path means an image share loads that
                // path; any earlier image path is replaced.
                shareContent.setImagePath(shareContent.getMiniAppPath());
            }
            return this.action.doShare(shareContent);
        }
    }
}
