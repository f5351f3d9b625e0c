// Stand-in for the ad-download SDK's usual download handler: keeps its listeners by key, starts its model's URL on
// the socialbase downloader stand-in (into the app's external Download folder) and cancels it.
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonDownloadHandler implements DownloadHandler {
    private final Map<Integer, DownloadStatusChangeListener> listeners = new ConcurrentHashMap<>();
    private Context context;
    private DownloadModel model;
    private int downloadId;
    private long lastWorkTime = System.currentTimeMillis();

    private Context context() {
        return context != null ? context : GlobalInfo.getContext();
    }

    @Override
    public DownloadHandler setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
        return this;
    }

    @Override
    public DownloadHandler addStatusChangeListener(int hashCode, DownloadStatusChangeListener listener) {
        if (listener != null) {
            listeners.put(hashCode, listener);
        }
        return this;
    }

    @Override
    public DownloadHandler setDownloadModel(DownloadModel model) {
        this.model = model;
        return this;
    }

    @Override
    public DownloadHandler setDownloadEventConfig(DownloadEventConfig config) {
        return this;
    }

    @Override
    public DownloadHandler setDownloadController(DownloadController controller) {
        return this;
    }

    @Override
    public void onBind() {
        lastWorkTime = System.currentTimeMillis();
    }

    @Override
    public boolean onUnbind(int hashCode) {
        listeners.remove(hashCode);
        lastWorkTime = System.currentTimeMillis();
        return listeners.isEmpty();
    }

    @Override
    public void handleDownload(long modelId, int goalType) {
        lastWorkTime = System.currentTimeMillis();
        Context c = context();
        File dir = c.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String name = Uri.parse(model.getDownloadUrl()).getLastPathSegment();
        downloadId = Downloader.with(c).url(model.getDownloadUrl()).name(name != null ? name : String.valueOf(modelId))
                .savePath((dir != null ? dir : c.getFilesDir()).getAbsolutePath())
                .mimeType(DownloadConstants.MIME_APK).download();
    }

    @Override
    public void cancelDownload(boolean isClearTaskId) {
        if (downloadId != 0) {
            Downloader.getInstance(context()).cancel(downloadId);
            if (isClearTaskId) {
                downloadId = 0;
            }
        }
    }

    @Override
    public boolean isDownloadStarted() {
        return downloadId != 0 && Downloader.getInstance(context()).getDownloadInfo(downloadId) != null;
    }

    @Override
    public boolean isBind() {
        return !listeners.isEmpty();
    }

    @Override
    public long getLastWorkTime() {
        return lastWorkTime;
    }
}
