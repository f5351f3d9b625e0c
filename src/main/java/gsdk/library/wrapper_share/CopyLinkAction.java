package gsdk.library.wrapper_share;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;

/** Copies the content's link (or its text when it has none) to the clipboard. */
public class CopyLinkAction implements IShareAction {
    private final Context context;

    public CopyLinkAction(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return context != null;
    }

    @Override
    public boolean doShare(ShareContent content) {
        if (content == null) {
            ShareResult.notifyError(10013, null);
            return false;
        }
        String link = !TextUtils.isEmpty(content.getWebUrl()) ? content.getWebUrl() : content.getText();
        if (TextUtils.isEmpty(link)) {
            ShareResult.notifyError(10022, content);
            return false;
        }
        if (!ShareClipboard.copyText(context, "", link)) {
            ShareResult.notifyError(10014, content);
            return false;
        }
        ShareResult.notifyError(10000, content);
        return true;
    }
}
