/*
 * Shared helper for download housekeeping. A lazily created singleton limits how often
 * ClearStorageSpaceTask is launched. It also keeps a per-URL restart count, which callers raise
 * with addRestartTaskTimes and check with isDownloadTaskCanRestart. Two static methods delete a
 * finished APK after install when the delete_file_after_install setting is non-zero.
 */
package com.ss.android.downloadlib.addownload.optimize;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.downloadad.api.model.NativeDownloadModel;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.utils.AsyncTaskUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.HashMap;

public class DownloadOptimizationManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownloadOptimizationManager mInstance = null;

    /**
     * Starts at 0, so the first execStorageSpaceTask call always passes the ten-minute throttle.
     */
    private long mLastClearSpaceTime = 0;
    private HashMap<String, Integer> mRestartDownloadTaskMap = new HashMap<>();

    public static DownloadOptimizationManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "07cca04dfc30de708b80263be65a5e73");
        if (result != null) {
            return (DownloadOptimizationManager) result.result;
        }
        if (mInstance == null) {
            synchronized (DownloadOptimizationManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadOptimizationManager();
                }
            }
        }
        return mInstance;
    }

    public void execStorageSpaceTask(DownloadInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "570eab0270e4783ef23ae21bd45cdcda") != null) {
            return;
        }
        if (info == null) {
            return;
        }
        long time = System.currentTimeMillis();
        // 10 * 60 * 1000 = 600,000 ms. The timestamp is stored before the task runs, so any call
        // within ten minutes of a launch is dropped, whatever that task achieved.
        if (time - mLastClearSpaceTime < 10 * 60 * 1000) {
            return;
        }
        mLastClearSpaceTime = time;
        AsyncTaskUtils.executeAsyncTask(new ClearStorageSpaceTask(), info);
    }

    public void addRestartTaskTimes(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "429db1e7a32dae649b3839e4b5ebc402") != null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mRestartDownloadTaskMap == null) {
            mRestartDownloadTaskMap = new HashMap<>();
        }
        // A URL not yet in the map starts from 0, so its first call stores 1.
        int times = 0;
        if (mRestartDownloadTaskMap.containsKey(url)) {
            times = mRestartDownloadTaskMap.get(url);
        }
        times += 1;
        mRestartDownloadTaskMap.put(url, times);
    }

    public boolean isDownloadTaskCanRestart(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "1c0e00717d468ae6cc122d0e7598405b");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (mRestartDownloadTaskMap == null || TextUtils.isEmpty(url)) {
            return false;
        }
        int times = 0;
        if (mRestartDownloadTaskMap.containsKey(url)) {
            times = mRestartDownloadTaskMap.get(url);
        }
        // Restarts are allowed while the count is at most 2. Counts 0, 1 and 2 give true; after
        // the third addRestartTaskTimes call the count is 3 and this returns false.
        return times <= 2;
    }

    @WorkerThread
    public static void deleteDownloadFileWhenInstall(NativeDownloadModel downloadModel, Context context) {
        if (PatchProxy.proxy(new Object[]{downloadModel, context}, null, changeQuickRedirect, true, "55ab535aca48f930958c06f0cbdff1e4") != null) {
            return;
        }
        // A model id of 0 or less is rejected. The lookup itself uses the separate download id,
        // narrowed to int.
        if (context == null || downloadModel == null || downloadModel.getId() <= 0) {
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(
                (int) downloadModel.getDownloadId());
        if (downloadInfo == null) {
            return;
        }
        deleteFileWhenInstall(downloadInfo);
    }

    @WorkerThread
    public static void deleteFileWhenInstall(DownloadInfo downloadInfo) {
        if (PatchProxy.proxy(new Object[]{downloadInfo}, null, changeQuickRedirect, true, "07167940cacd03716260eac2667970f2") != null) {
            return;
        }
        // The setting defaults to 0, which keeps the file; any non-zero value enables deletion.
        int deleteFileSetting = GlobalInfo.getDownloadSettings().optInt("delete_file_after_install", 0);
        if (deleteFileSetting == 0) {
            return;
        }
        if (downloadInfo == null) {
            return;
        }
        try {
            String savePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
            if (TextUtils.isEmpty(savePath)) {
                return;
            }
            File apkFile = new File(savePath);
            // Only a regular file is deleted: a directory at that path is left alone, and a
            // missing file is ignored.
            if (apkFile.isFile() && apkFile.exists()) {
                apkFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
