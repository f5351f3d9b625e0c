// Stand-in for the socialbase downloader: downloads a URL over HTTP (okhttp) into savePath/name on
// a background thread, with retries, and reports each step to the task's listener on the main
// thread. A download is identified by its URL and save path.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Downloader {
    private static volatile Downloader instance;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "downloader");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Boolean> canceled = new ConcurrentHashMap<>();

    private Downloader() {
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    public static DownloadTask with(Context context) {
        return new DownloadTask(context);
    }

    public int getDownloadId(String url, String savePath) {
        return (url + "|" + savePath).hashCode();
    }

    public void cancel(int id) {
        canceled.put(id, true);
    }

    /** Runs the task; returns its id. */
    public int start(final DownloadTask task) {
        final int id = getDownloadId(task.getUrl(), task.getSavePath());
        canceled.remove(id);
        final DownloadInfo info = new DownloadInfo(id, task.getUrl(), task.getName(), task.getSavePath());
        final IDownloadListener listener = task.getMainThreadListener();
        post(() -> listener.onPrepare(info), listener);
        executor.execute(() -> {
            post(() -> listener.onStart(info), listener);
            BaseException last = null;
            for (int attempt = 0; attempt <= Math.max(0, task.getRetryCount()); attempt++) {
                if (Boolean.TRUE.equals(canceled.get(id))) {
                    post(() -> listener.onCanceled(info), listener);
                    return;
                }
                try {
                    fetch(task, info, listener, id);
                    if (Boolean.TRUE.equals(canceled.get(id))) {
                        post(() -> listener.onCanceled(info), listener);
                    } else {
                        post(() -> listener.onSuccessed(info), listener);
                    }
                    return;
                } catch (BaseException e) {
                    last = e;
                    if (e.getErrorCode() >= 400 && e.getErrorCode() < 500) {
                        break;
                    }
                    final BaseException retry = e;
                    post(() -> listener.onRetry(info, retry), listener);
                }
            }
            final BaseException failure = last;
            post(() -> listener.onFailed(info, failure), listener);
        });
        return id;
    }

    private void fetch(DownloadTask task, DownloadInfo info, IDownloadListener listener, int id) throws BaseException {
        File dir = new File(task.getSavePath());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new BaseException(1001, "cannot create " + dir);
        }
        File target = new File(dir, task.getName());
        Request request = new Request.Builder().url(task.getUrl()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new BaseException(response.code(), "http " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new BaseException(1002, "empty body");
            }
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (Boolean.TRUE.equals(canceled.get(id))) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    info.setBytes(done, total);
                    post(() -> listener.onProgress(info), listener);
                }
            }
            info.setBytes(done, total < 0 ? done : total);
        } catch (IOException e) {
            throw new BaseException(1000, e.toString());
        }
    }

    private void post(Runnable runnable, IDownloadListener listener) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }
}
