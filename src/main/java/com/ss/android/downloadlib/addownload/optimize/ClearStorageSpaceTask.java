/*
 * Frees storage for a download and then restarts that download if there is now room for it. On a
 * background thread it removes stale partial downloads and removes finished APK files that are old
 * or already installed. Only after both passes does it measure free space on external storage. The
 * download passed as the first argument is restarted when free bytes exceed its total size, and
 * the task result is always null.
 */
package com.ss.android.downloadlib.addownload.optimize;

import android.os.AsyncTask;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.utils.ToolUtils;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ClearStorageSpaceTask extends AsyncTask<DownloadInfo, Void, String> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected String doInBackground(DownloadInfo... param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, "07158635f31afd9cd269e366604b4ccd");
        if (result != null) {
            return (String) result.result;
        }
        // Without a DownloadInfo there is nothing to restart, so no cleanup runs either.
        if (param == null || param.length < 1) {
            return null;
        }
        File file = Environment.getExternalStorageDirectory();
        DownloadInfo downloadInfo = param[0];
        clearUnCompleteApk();
        clearCompleteApk();
        // If measuring fails, the value stays 0, so the restart below is skipped for any
        // non-negative total size.
        long blockSizeLong = 0;
        try {
            blockSizeLong = DownloadUtils.getAvailableSpaceBytes(file.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (blockSizeLong > downloadInfo.getTotalBytes()) {
            Downloader.getInstance(GlobalInfo.getContext()).restart(downloadInfo.getId());
        }
        return null;
    }

    /**
     * 清理未完成的文件
     */
    private void clearUnCompleteApk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c8500c5b23850b5dc9a6535fe6a2ee9d") != null) {
            return;
        }
        List<DownloadInfo> downloadInfos = AppDownloader.getInstance().getUnCompletedDownloadAppInfos(GlobalInfo.getContext());
        if (downloadInfos != null && downloadInfos.size() > 0) {
            for (int i = 0; i < downloadInfos.size(); i++) {
                DownloadInfo info = downloadInfos.get(i);
                File file = new File(info.getTempPath(),
                        info.getTempName());
                long lastModifyTime = file.lastModified();
                // The age limit is 24*60*60*1000*7 = 604,800,000 ms, which is seven days since the
                // temp file was last modified; this product still fits in an int.
                if (file.isFile() && file.exists() && System.currentTimeMillis() - lastModifyTime >= 24 * 60 * 60 * 1000 * 7) {
                    deleteFile(file);
                    // Besides deleting the file, the task is cancelled and its stored data is
                    // cleared, so the downloader no longer tracks the removed partial download.
                    Downloader.getInstance(GlobalInfo.getContext()).cancel(info.getId());
                    Downloader.getInstance(GlobalInfo.getContext()).clearDownloadData(info.getId());
                }
            }
        }
    }

    private void clearCompleteApk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a07d4161cc76e2380064ed89fd0aa4cc") != null) {
            return;
        }
        // Only successful downloads with the APK MIME type are examined. Their records stay in the
        // downloader, and only the file at savePath/name is removed.
        List<DownloadInfo> downloadInfos = Downloader.getInstance(GlobalInfo.getContext()).getSuccessedDownloadInfosWithMimeType("application/vnd.android.package-archive");
        if (downloadInfos == null || downloadInfos.isEmpty()) {
            return;
        }

        for (int i = 0; i < downloadInfos.size(); i++) {
            DownloadInfo info = downloadInfos.get(i);
            if (info == null) {
                continue;
            }
            String apkPath = info.getSavePath() + File.separator + info.getName();
            File file = new File(apkPath);
            if (file.exists()) {
                long lastModifyTime = System.currentTimeMillis() - file.lastModified();
                boolean needClear = false;
                // Files newer than seven days are removed only when ToolUtils reports the APK as
                // installed; older files are removed regardless.
                if (lastModifyTime < 24 * 60 * 60 * 1000 * 7) {
                    if (ToolUtils.isApkInstalled(GlobalInfo.getContext(), apkPath)) {
                        //已安装，清理
                        needClear = true;
                    }
                } else {
                    needClear = true;
                }
                if (needClear) {
                    deleteFile(file);
                }
            }
        }

    }

    private void deleteFile(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, "f4c653d5f2c6ca2ac0de60ffff0506c8") != null) {
            return;
        }
        // The file is overwritten with the single byte of "1" before delete, so its content is
        // gone even if delete fails. close may run twice, and the call in finally also covers a
        // write that threw.
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            byte[] tagBytes = "1".getBytes();
            outStream.write(tagBytes);
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        file.delete();

    }
}
