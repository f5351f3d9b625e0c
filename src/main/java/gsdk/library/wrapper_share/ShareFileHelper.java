/*
 * Turns a ShareContent into a value handed to a FileShareCallback. If VideoFileChecker does not
 * recognise the web URL as a video, the URL itself is reported as the shared value. Otherwise the
 * file is first downloaded through ShareConfigManager into FileUriProvider's save directory, named
 * by the content's web page title, and the local path replaces the web URL before it is reported.
 * A progress dialog for the current activity shows the download and can cancel it. Missing input,
 * failure and cancellation reach the callback as onShareFailed, and download outcomes also go to
 * the content's event callback and to ShareEventReporter.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.callback.OnDownloadListener;
import com.bytedance.ug.sdk.share.api.ui.IDownloadProgressDialog;
import com.bytedance.ug.sdk.share.impl.callback.FileShareCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 分享 api 增加文件下载功能，下载完成之后，分享的文件为下载后的文件的 Path
 */
public class ShareFileHelper {
    /**
     * Read by every PatchProxy.proxy call in this class; when such a call returns non-null, the
     * method returns at once, or returns the proxied result, instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ShareFileHelper() {
    }

    /**
     * The instance lives in SingletonHolder, so it is created when that holder class is first
     * initialised, which happens on the first call here.
     */
    public static ShareFileHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "91dab111bac732b840ab5dc3e8c83ada");
        return proxy != null ? (ShareFileHelper) proxy.result : SingletonHolder.instance;
    }

    /**
     * The callback may be null, and then outcomes are only sent to the event callback and
     * reporter; content, a non-empty web URL and a current activity are all required, and each
     * missing one fails at once.
     */
    public void shareFile(final ShareContent content, final FileShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{content, callback}, this, patchRedirect, false, "68b7a9c515e826f8b0cb62ae032449c3") != null) {
            return;
        }
        if (content == null) {
            if (callback != null) {
                callback.onShareFailed();
            }
            return;
        }
        final String url = content.getWebUrl();
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onShareFailed();
            }
        } else if (ShareConfigManager.getInstance().getCurrentActivity() == null) {
            if (callback != null) {
                callback.onShareFailed();
            }
        } else {
            // URLs that are not videos need no download, so the web URL is reported unchanged as
            // the shared value.
            if (!VideoFileChecker.isVideoFile(url)) {
                shareDirectly(content, callback);
                return;
            }
            final Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
            if (content == null || TextUtils.isEmpty(content.getWebUrl()) || activity == null) {
                if (callback != null) {
                    callback.onShareFailed();
                }
            } else {
                final IDownloadProgressDialog progressDialog = ShareConfigManager.getInstance().getDownloadProgressDialog(activity);
                // The listener callbacks reach the dialog through this reference and skip each
                // dialog step when it returns null.
                final WeakReference<IDownloadProgressDialog> dialogRef = new WeakReference<>(progressDialog);
                // These four values fix the download target, and the success path rebuilds the
                // local file path from them as saveDir + separator + fileName, so a save dir of
                // "dir" and a title of "clip.mp4" give "dir/clip.mp4".
                final String saveDir = FileUriProvider.getSaveDir();
                final String fileName = content.getWebPageTitle();
                final String webUrl = content.getWebUrl();
                // Cancelling the dialog cancels the download identified by the same content,
                // fileName, saveDir and webUrl passed to startDownload; the listener's onCanceled
                // then does the reporting.
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override // android.content.DialogInterface.OnCancelListener
                    public void onCancel(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, patchRedirect, false, "0dbd870f1f61700a2c4add52881137ac") != null) {
                            return;
                        }
                        ShareConfigManager.getInstance().cancelDownload(content, fileName, saveDir, webUrl);
                    }
                });
                // The download is started from the Runnable handed to runAsync, not directly on
                // the calling thread.
                ShareConfigManager.getInstance().runAsync(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8a4055565b8d38d1d7bad19f1531b8d0") != null) {
                            return;
                        }
                        // Each outcome reports the time elapsed since this moment in milliseconds:
                        // a start at 1000 and a finish at 4500 report 3500.
                        final long start = System.currentTimeMillis();
                        ShareConfigManager.getInstance().startDownload(content, fileName, saveDir, webUrl, new OnDownloadListener() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override // com.bytedance.ug.sdk.share.api.callback.OnDownloadListener
                            public void onStart() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9f154a96f69e5cc72bba17ba30353f68") != null) {
                                    return;
                                }
                                if (content != null && content.getEventCallback() != null) {
                                    content.getEventCallback().onDownloadEvent(ShareResultStatus.START, webUrl, content);
                                }
                                if (dialogRef != null && dialogRef.get() != null) {
                                    ((IDownloadProgressDialog) dialogRef.get()).show();
                                }
                            }

                            @Override // com.bytedance.ug.sdk.share.api.callback.OnDownloadListener
                            public void onProgress(int progress) {
                                if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, patchRedirect, false, "bc85ff99249a625e9c1db0ee29854130") != null) {
                                    return;
                                }
                                if (dialogRef != null && dialogRef.get() != null) {
                                    ((IDownloadProgressDialog) dialogRef.get()).setProgress(progress);
                                }
                            }

                            @Override // com.bytedance.ug.sdk.share.api.callback.OnDownloadListener
                            public void onSuccessed() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "51c59b70baaaa55b628b8299f6187b0c") != null) {
                                    return;
                                }
                                if (content != null && content.getEventCallback() != null) {
                                    content.getEventCallback().onDownloadEvent(ShareResultStatus.SUCCESS, webUrl, content);
                                }
                                // The reporter's first argument separates outcomes in this
                                // listener: 0 for success, 1 for failure, 2 for cancellation.
                                ShareEventReporter.reportFileDownload(0, webUrl, System.currentTimeMillis() - start);
                                String filePath = saveDir + File.separator + fileName;
                                if (content != null) {
                                    content.setWebUrl(filePath);
                                    ShareFileHelper.this.shareDirectly(content, callback);
                                }
                                if (dialogRef != null && dialogRef.get() != null) {
                                    ShareFileHelper.dismissDialog((IDownloadProgressDialog) dialogRef.get());
                                }
                            }

                            @Override // com.bytedance.ug.sdk.share.api.callback.OnDownloadListener
                            public void onFailed(Throwable e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, "ae81a2ef129f8e50a92c4f86d1b1e6fb") != null) {
                                    return;
                                }
                                if (content != null && content.getEventCallback() != null) {
                                    content.getEventCallback().onDownloadEvent(ShareResultStatus.FAILED, webUrl, content);
                                }
                                ShareEventReporter.reportFileDownload(1, content.getWebUrl(), System.currentTimeMillis() - start);
                                ShareFileHelper.dismissDialog(progressDialog);
                                if (dialogRef != null && dialogRef.get() != null) {
                                    ShareFileHelper.dismissDialog((IDownloadProgressDialog) dialogRef.get());
                                }
                                if (callback != null) {
                                    callback.onShareFailed();
                                }
                                // The failure and cancel paths show the same message text but pass
                                // 3 here and 2 on cancel as the toast's second argument.
                                ShareToastHelper.showToast(activity, 3, R.string.share_sdk_file_share_save_failed);
                            }

                            @Override // com.bytedance.ug.sdk.share.api.callback.OnDownloadListener
                            public void onCanceled() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "96b89e8192d1eadc7051d3817102cf9b") != null) {
                                    return;
                                }
                                if (content != null && content.getEventCallback() != null) {
                                    content.getEventCallback().onDownloadEvent(ShareResultStatus.CANCELED, webUrl, content);
                                }
                                ShareEventReporter.reportFileDownload(2, webUrl, System.currentTimeMillis() - start);
                                if (dialogRef != null && dialogRef.get() != null) {
                                    ShareFileHelper.dismissDialog((IDownloadProgressDialog) dialogRef.get());
                                }
                                if (callback != null) {
                                    callback.onShareFailed();
                                }
                                ShareToastHelper.showToast(activity, 2, R.string.share_sdk_file_share_save_failed);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Holds the single ShareFileHelper instance that getInstance returns.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static ShareFileHelper instance = new ShareFileHelper();

        private SingletonHolder() {
        }
    }

    /**
     * Reports the content's current web URL, which is the downloaded path after a download, as a
     * success; null content or an empty URL is a failure, and a null callback makes this do
     * nothing.
     */
    private void shareDirectly(ShareContent content, FileShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{content, callback}, this, patchRedirect, false, "94d2138eeaba4f80be0f439d268d50cc") != null) {
            return;
        }
        if (content == null) {
            if (callback != null) {
                callback.onShareFailed();
            }
        } else if (callback != null) {
            if (!TextUtils.isEmpty(content.getWebUrl())) {
                callback.onShareSuccess(content.getWebUrl());
            } else {
                callback.onShareFailed();
            }
        }
    }

    /**
     * Exceptions thrown by dismiss are caught and printed, so the callers go on with their later
     * steps, such as the failure callback and toast.
     */
    private static void dismissDialog(IDownloadProgressDialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, null, patchRedirect, true, "ec61239a38354c94032d5c0313d21fd6") != null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
