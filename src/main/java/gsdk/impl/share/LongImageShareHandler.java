package gsdk.impl.share;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;

import gsdk.library.wrapper_share.ShareConfigManager;
import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareResult;

/** Saves the long screenshot of the content to the album and reports the outcome. */
public class LongImageShareHandler implements IShareAction {
    private final Context context;

    public LongImageShareHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return context != null;
    }

    @Override
    public boolean doShare(final ShareContent content) {
        if (content == null || content.getBitmap() == null) {
            ShareResult.notifyError(10051, content);
            return false;
        }
        return ImageSaver.saveImage(ShareConfigManager.getInstance().getCurrentActivity(), content, new ImageSaver.SaveResultCallback() {
            @Override
            public void onSaveResult(boolean hasSaved) {
                ShareResult.notifyError(hasSaved ? 10000 : 10002, content);
            }
        });
    }
}
