/*
 * Decides whether a video share may go ahead for a ShareContent that has a local file path.
 * Content without a local path is refused. While the persisted counter under
 * show_share_video_share_dialog is below ShareConfigManager's configured limit, the counter is
 * raised and a guide dialog is shown for the current activity; once the limit is reached,
 * VideoDialogShare.tryShare decides.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.ui.IVideoGuideDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 对分享视频进行检查，如果需要显示弹窗，则显示引导弹窗
 * <p>
 * 显示弹窗逻辑为：
 * 1. 分享视频时，必须有本地文件的 Path
 * 2. 对显示弹窗的次数进行累计统计，达到配置的上限后不再弹窗
 */
public class VideoShareChecker {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Returns false for null content or an empty local path; otherwise the result comes from
     * showVideoGuide.
     */
    public boolean canShareVideo(ShareContent content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "34194e5859ab5f6ac34b617befe4859f");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (content == null) {
            return false;
        } else {
            if (TextUtils.isEmpty(content.getLocalPath())) {
                return false;
            }
            return showVideoGuide(content);
        }
    }

    /**
     * Returns true when the guide dialog is shown or tryShare accepts, and false when no activity
     * is current or no guide dialog is provided.
     */
    private boolean showVideoGuide(ShareContent content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "c5cb67a1407a725215bdf1112be6ae33");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (content == null || TextUtils.isEmpty(content.getLocalPath())) {
            return false;
        } else {
            Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
            if (activity == null) {
                return false;
            }
            // The stored count limits how often the guide appears. With a limit of 3, the guide
            // shows for counts 0, 1 and 2; from the fourth call on, tryShare decides the
            // result.
            int count = EventLogger2.getInstance().getInt("show_share_video_share_dialog", 0);
            if (count >= ShareConfigManager.getInstance().getSaveVideoShareDialogTimes()) {
                return new VideoDialogShare().tryShare(content);
            }
            // The counter is raised before the dialog is fetched, so a call that finds no guide
            // dialog still uses up one showing.
            EventLogger2.getInstance().putInt("show_share_video_share_dialog", count + 1);
            IVideoGuideDialog guideDialog = ShareConfigManager.getInstance().getVideoGuideDialog(activity);
            if (guideDialog == null) {
                return false;
            }
            new VideoGuideDialogWrapper(activity, content, guideDialog).showDialog();
            return true;
        }
    }
}
