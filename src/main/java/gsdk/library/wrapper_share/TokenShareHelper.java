package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;

/**
 * Token shares: shows the token dialog, whose button copies the share token and opens the
 * channel's app.
 */
public final class TokenShareHelper {
    private static final TokenShareHelper INSTANCE = new TokenShareHelper();

    private TokenShareHelper() {
    }

    public static TokenShareHelper getInstance() {
        return INSTANCE;
    }

    /** False when there is no activity or no token dialog to show. */
    public boolean share(Context context, ShareChannel channel, ShareContent content) {
        Activity activity = context instanceof Activity ? (Activity) context : ShareConfigManager.getInstance().getCurrentActivity();
        if (activity == null || content == null) {
            return false;
        }
        if (content.getPrimaryTarget() == null) {
            TokenContent target = new TokenContent();
            target.setTitle(content.getTitle());
            target.setDescription(content.getText());
            target.setContent(content.getToken());
            content.setPrimaryTarget(target);
        }
        IShareTokenDialog dialog = content.getTokenDialog();
        if (dialog == null) {
            dialog = ShareConfigManager.getInstance().getShareTokenDialog(activity);
        }
        if (dialog == null) {
            return false;
        }
        new ShareTokenDialogHelper(activity, content, dialog).showDialog();
        return true;
    }
}
