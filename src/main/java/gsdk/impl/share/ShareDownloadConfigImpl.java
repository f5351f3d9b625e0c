/*
 * Downloads a file for sharing through the socialbase Downloader and maps its lifecycle callbacks
 * onto an OnTTDownloadListener. onDownloadFile builds one request from link, name and path, with a
 * retry count of 5 and monitoring tagged "TTShare". It attaches an anonymous IDownloadListener
 * that relays start, progress, success, failure and cancel. onCancelDownload finds the task again
 * by link and path and cancels it, so a cancel only matches a download started with those two
 * values. Both methods take the application context from IMainInternalService via ModuleManager.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;
import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class ShareDownloadConfigImpl implements ITTShareDownloadConfig {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onDownloadFile(String name, String path, String link, final OnTTDownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{name, path, link, listener}, this, patchRedirect, false, "8e1bd73201ac1f096353c502f1d16140") != null) {
            return;
        }
        // retryCount(5) and the TTShare monitor scene are fixed for every share download; only
        // link, name and path vary per call.
        Downloader.with(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                .url(link)
                .name(name)
                .savePath(path)
                .retryCount(5)
                .needSDKMonitor(true)
                .monitorScene("TTShare")
                .mainThreadListener(new IDownloadListener() {
                    // The anonymous listener has its own PatchProxy hook, separate from the outer
                    // class's field.
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onStart(DownloadInfo info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, "406995eb5e0382f5bb189df680469129") != null) {
                            return;
                        }
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    // onPrepare, onFirstStart, onFirstSuccess, onRetry and onRetryDelay are left
                    // empty, so the share listener never hears about these stages.
                    @Override
                    public void onPrepare(DownloadInfo info) {
                    }

                    @Override
                    public void onFirstStart(DownloadInfo info) {
                    }

                    @Override
                    public void onFirstSuccess(DownloadInfo info) {
                    }

                    @Override
                    public void onProgress(DownloadInfo info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, "a80ae1b185f6523523ffd57e60eed976") != null) {
                            return;
                        }
                        // Progress is a whole percentage: with 250 of 1000 bytes done, 250 * 100 /
                        // 1000 gives 25. Multiplying before dividing keeps the integer division
                        // from truncating to 0. A zero or negative total reports 0 instead of
                        // dividing by zero.
                        long curBytes = info.getCurBytes();
                        long totalBytes = info.getTotalBytes();
                        int progress = totalBytes > 0 ? (int) ((curBytes * 100) / totalBytes) : 0;
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    }

                    @Override
                    public void onPause(DownloadInfo info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, "cd75cbedd5bb4b6eef60eef9f1288089") != null) {
                            return;
                        }
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onRetry(DownloadInfo info, BaseException baseException) {
                    }

                    @Override
                    public void onRetryDelay(DownloadInfo info, BaseException baseException) {
                    }

                    // Success is forwarded with no arguments, so the DownloadInfo stays on this
                    // side.
                    @Override
                    public void onSuccessed(DownloadInfo info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, "00a0d25008bda4c799b9a3c8a377e63e") != null) {
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccessed();
                        }
                    }

                    @Override
                    public void onFailed(DownloadInfo info, BaseException baseException) {
                        if (PatchProxy.proxy(new Object[]{info, baseException}, this, patchRedirect, false, "0c9cc14297615bf7e2f506c1a68bc994") != null) {
                            return;
                        }
                        if (listener != null) {
                            // The BaseException is passed through unchanged, so the listener sees
                            // the downloader's own error.
                            listener.onFailed(baseException);
                        }
                    }

                    // Cancellation reported by the Downloader is relayed as onCanceled, again
                    // without the DownloadInfo.
                    @Override
                    public void onCanceled(DownloadInfo info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, "2f31fb5fe631ef1b322400e7c878d15a") != null) {
                            return;
                        }
                        if (listener != null) {
                            listener.onCanceled();
                        }
                    }
                })
                .download();
    }

    @Override
    public void onCancelDownload(String name, String path, String link) {
        if (PatchProxy.proxy(new Object[]{name, path, link}, this, patchRedirect, false, "7eb4dcbe473539e5114ac711ab21a0f8") != null) {
            return;
        }
        // name is ignored here, so the lookup depends only on link and path matching the values
        // given to onDownloadFile.
        int downId = Downloader.getInstance(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()).getDownloadId(link, path);
        Downloader.getInstance(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()).cancel(downId);
    }
}
