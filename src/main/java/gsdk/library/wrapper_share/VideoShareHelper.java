package gsdk.library.wrapper_share;

import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.OnDownloadListener;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;

import java.io.File;

/**
 * Gets the content's video as a local file: a local path as it is, a remote one downloaded through
 * the download config into the share save folder.
 */
public class VideoShareHelper {

    public void share(final ShareContent content, final VideoShareCallback callback) {
        if (callback == null) {
            return;
        }
        final String path = content == null ? null : content.getLocalPath();
        if (TextUtils.isEmpty(path)) {
            callback.onShareFailed();
            return;
        }
        if (!VideoFileChecker.isRemoteUrl(path)) {
            if (new File(path).exists()) {
                callback.onShareSuccess(path);
            } else {
                callback.onShareFailed();
            }
            return;
        }
        final String saveDir = FileUriProvider.getSaveDir();
        if (saveDir == null) {
            callback.onShareFailed();
            return;
        }
        final String fileName = "share_video_" + Integer.toHexString(path.hashCode()) + ".mp4";
        final long start = System.currentTimeMillis();
        ShareConfigManager.getInstance().startDownload(content, fileName, saveDir, path, new OnDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccessed() {
                ShareEventReporter.reportVideoDownload(0, path, System.currentTimeMillis() - start);
                callback.onShareSuccess(new File(saveDir, fileName).getAbsolutePath());
            }

            @Override
            public void onFailed(Throwable e) {
                ShareEventReporter.reportVideoDownload(1, path, System.currentTimeMillis() - start);
                callback.onShareFailed();
            }

            @Override
            public void onCanceled() {
                callback.onShareFailed();
            }
        });
    }
}
