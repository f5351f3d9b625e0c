/*
 * Bridges file download requests from the share layer to an ITTShareDownloadConfig. Both methods
 * ask PatchProxy first and do nothing when no download config is held.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.bytedance.ug.sdk.share.api.callback.OnDownloadListener;
import com.bytedance.ug.sdk.share.api.depend.IShareDownloadConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import gsdk.library.wrapper_share.ShareContent;

/**
 * Presents an ITTShareDownloadConfig as an IShareDownloadConfig. shareContent is not passed on;
 * only name, path and link reach downloadConfig.
 */
public class ShareDownloadConfigAdapter implements IShareDownloadConfig {
    public static ChangeQuickRedirect patchRedirect;
    private ITTShareDownloadConfig downloadConfig;

    /**
     * downloadConfig may be null, and both methods then return without calling or notifying
     * anyone.
     */
    public ShareDownloadConfigAdapter(ITTShareDownloadConfig downloadConfig) {
        this.downloadConfig = downloadConfig;
    }

    @Override
    public void onDownloadFile(ShareContent shareContent, String name, String path, String link, OnDownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{shareContent, name, path, link, listener}, this, patchRedirect, false, "278d427b040243326ac321a024cadff7") != null) {
            return;
        }
        if (downloadConfig != null) {
            // listener is wrapped in a new DownloadListenerAdapter for each request, to match the
            // listener type that downloadConfig.onDownloadFile takes.
            downloadConfig.onDownloadFile(name, path, link, new DownloadListenerAdapter(listener));
        }
    }

    @Override
    public void onCancelDownload(ShareContent shareContent, String name, String path, String link) {
        if (PatchProxy.proxy(new Object[]{shareContent, name, path, link}, this, patchRedirect, false, "957dccd825ccea0786a854a95684b701") != null) {
            return;
        }
        if (downloadConfig != null) {
            // Cancel forwards the same name, path and link as the download.
            // ShareDownloadConfigImpl, for one, looks the running task up by link and path.
            downloadConfig.onCancelDownload(name, path, link);
        }
    }
}
