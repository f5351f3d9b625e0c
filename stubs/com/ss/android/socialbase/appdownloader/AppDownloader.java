// Stand-in for the socialbase app downloader: runs package downloads on the downloader stand-in
// (into savePath, by default the app's external Download folder), installs a finished package
// through the FileProvider authority it was given (an ACTION_VIEW intent of the package MIME type)
// and lists downloads by state.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;
import java.util.List;

public class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();
    private volatile String fileProviderAuthority;

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String processName, Object depend, Object completedDispatcher, Object monitorListener) {
        DownloadComponentManager.setAppContext(context);
    }

    public void setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
    }

    /** Starts the download the builder describes; returns its id. */
    public int addDownloadTask(AppTaskBuilder builder) {
        Context context = builder.context;
        String savePath = builder.savePath;
        if (TextUtils.isEmpty(savePath)) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            savePath = dir != null ? dir.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
        }
        String name = builder.name;
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(builder.url).getLastPathSegment();
        }
        IDownloadListener listener = builder.mainThreadListener;
        if (builder.autoInstall) {
            listener = new InstallOnSuccess(context, listener);
        }
        DownloadTask task = Downloader.with(context).url(builder.url).name(name).savePath(savePath)
                .backUpUrls(builder.backUpUrls).mimeType(builder.mimeType)
                .minProgressTimeMsInterval(builder.minProgressTimeMsInterval)
                .mainThreadListener(listener);
        int id = task.download();
        DownloadSetting.addTaskDownloadSetting(id, builder.downloadSetting);
        return id;
    }

    /** Opens the package installer on a finished download; false when there is none to install. */
    public static boolean startInstall(Context context, int id) {
        DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(id);
        if (info == null || info.getStatus() != -3) {
            return false;
        }
        File file = new File(info.getTargetFilePath());
        if (!file.exists()) {
            return false;
        }
        String authority = INSTANCE.fileProviderAuthority;
        Uri uri = authority != null ? FileProvider.getUriForFile(context, authority, file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, TextUtils.isEmpty(info.getMimeType()) ? DownloadConstants.MIME_APK : info.getMimeType());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        return true;
    }

    /** Package downloads (MIME type apk) not finished yet, downloading or stopped. */
    public List<DownloadInfo> getUnCompletedDownloadAppInfos(Context context) {
        return Downloader.getInstance(context).getUnCompletedDownloadInfosWithMimeType(DownloadConstants.MIME_APK);
    }

    /** Package downloads running now. */
    public List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(Context context) {
        List<DownloadInfo> infos = getUnCompletedDownloadAppInfos(context);
        infos.removeIf(info -> !info.isDownloadingStatus());
        return infos;
    }

    /** Passes every step on and opens the installer once the package is downloaded. */
    private static final class InstallOnSuccess implements IDownloadListener {
        private final Context context;
        private final IDownloadListener listener;

        InstallOnSuccess(Context context, IDownloadListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onSuccessed(DownloadInfo info) {
            if (listener != null) {
                listener.onSuccessed(info);
            }
            startInstall(context, info.getId());
        }

        @Override
        public void onPrepare(DownloadInfo info) {
            if (listener != null) listener.onPrepare(info);
        }

        @Override
        public void onStart(DownloadInfo info) {
            if (listener != null) listener.onStart(info);
        }

        @Override
        public void onFirstStart(DownloadInfo info) {
            if (listener != null) listener.onFirstStart(info);
        }

        @Override
        public void onFirstSuccess(DownloadInfo info) {
            if (listener != null) listener.onFirstSuccess(info);
        }

        @Override
        public void onProgress(DownloadInfo info) {
            if (listener != null) listener.onProgress(info);
        }

        @Override
        public void onPause(DownloadInfo info) {
            if (listener != null) listener.onPause(info);
        }

        @Override
        public void onRetry(DownloadInfo info, BaseException e) {
            if (listener != null) listener.onRetry(info, e);
        }

        @Override
        public void onRetryDelay(DownloadInfo info, BaseException e) {
            if (listener != null) listener.onRetryDelay(info, e);
        }

        @Override
        public void onFailed(DownloadInfo info, BaseException e) {
            if (listener != null) listener.onFailed(info, e);
        }

        @Override
        public void onCanceled(DownloadInfo info) {
            if (listener != null) listener.onCanceled(info);
        }
    }
}
