// Stand-in for the socialbase downloader: downloads a URL over HTTP into savePath/name on the
// shared executor (DownloadComponentManager, whose core size caps the running downloads), with
// retries, progress, pause, resume (HTTP Range from the bytes on disk), cancel, a speed limit
// and Wi-Fi only, and reports each step to the task's listener on the main thread. The HTTP
// client is the one given to init, else okhttp. A download is identified by its key (the task
// key, else the URL) and save path.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadHttpException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.AbsDownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Downloader {
    private static volatile Downloader instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final Map<Integer, DownloadInfo> infos = new ConcurrentHashMap<>();
    /** Per id: 0 run, 1 pause asked, 2 cancel asked. */
    private final Map<Integer, Integer> stops = new ConcurrentHashMap<>();
    private final Set<Integer> running = ConcurrentHashMap.newKeySet();
    private final Context context;

    private Downloader(Context context) {
        this.context = context;
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    DownloadComponentManager.setAppContext(context);
                    instance = new Downloader(DownloadComponentManager.getAppContext());
                }
            }
        }
        return instance;
    }

    public static void init(DownloaderBuilder builder) {
        DownloadComponentManager.setAppContext(builder.context);
        if (builder.httpService != null) {
            DownloadComponentManager.setHttpService(builder.httpService);
        }
        if (builder.downloadSettings != null) {
            DownloadComponentManager.setDownloadSetting(builder.downloadSettings);
        }
        DownloadComponentManager.setMonitorListener(builder.monitorListener);
    }

    public static DownloadTask with(Context context) {
        return new DownloadTask(context);
    }

    public int getDownloadId(String url, String savePath) {
        return (url + "|" + savePath).hashCode();
    }

    public DownloadInfo getDownloadInfo(int id) {
        return infos.get(id);
    }

    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        return info != null && info.getStatus() == -3 && !new File(info.getTargetFilePath()).exists();
    }

    public boolean canResume(int id) {
        DownloadInfo info = infos.get(id);
        return info != null && tasks.containsKey(id) && !running.contains(id)
                && (info.getStatus() == -2 || info.getStatus() == -1 || info.getStatus() == -4);
    }

    public boolean isDownloading(int id) {
        return running.contains(id);
    }

    public void pause(int id) {
        if (running.contains(id)) {
            stops.put(id, 1);
        }
    }

    public void resume(int id) {
        DownloadTask task = tasks.get(id);
        if (task != null && !running.contains(id)) {
            submit(id, task, infos.get(id));
        }
    }

    public void restart(int id) {
        DownloadTask task = tasks.get(id);
        DownloadInfo info = infos.get(id);
        if (task != null && info != null && !running.contains(id)) {
            new File(info.getTargetFilePath()).delete();
            info.setBytes(0, 0);
            submit(id, task, info);
        }
    }

    public void cancel(int id) {
        cancel(id, false);
    }

    /** Stops the download and forgets it; with deleteFile its file goes too. */
    public void cancel(int id, boolean deleteFile) {
        DownloadInfo info = infos.remove(id);
        DownloadTask task = tasks.remove(id);
        if (running.contains(id)) {
            stops.put(id, 2);
        } else if (info != null) {
            info.setStatus(-4);
            IDownloadListener listener = task != null ? task.getMainThreadListener() : null;
            post(listener, () -> listener.onCanceled(info));
        }
        if (deleteFile && info != null) {
            new File(info.getTargetFilePath()).delete();
        }
    }

    /** Every download it knows. */
    public List<DownloadInfo> getAllDownloadInfo() {
        return new ArrayList<>(infos.values());
    }

    /** Forgets a download that is not running; its file stays. */
    public void clearDownloadData(int id) {
        if (!running.contains(id)) {
            infos.remove(id);
            tasks.remove(id);
        }
    }

    /** The downloads of that MIME type not finished (neither succeeded nor canceled). */
    public List<DownloadInfo> getUnCompletedDownloadInfosWithMimeType(String mimeType) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : infos.values()) {
            if (TextUtils.equals(mimeType, info.getMimeType()) && info.getStatus() != -3 && info.getStatus() != -4) {
                list.add(info);
            }
        }
        return list;
    }

    /** The finished downloads of that MIME type. */
    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : infos.values()) {
            if (TextUtils.equals(mimeType, info.getMimeType()) && info.getStatus() == -3) {
                list.add(info);
            }
        }
        return list;
    }

    public void setThrottleNetSpeed(int id, long bytesPerSecond) {
        DownloadTask task = tasks.get(id);
        if (task != null) {
            task.throttleNetSpeed(bytesPerSecond);
        }
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setThrottleNetSpeed(bytesPerSecond);
        }
    }

    public void setMainThreadListener(int id, IDownloadListener listener, boolean unused) {
        DownloadTask task = tasks.get(id);
        if (task != null) {
            task.setMainThreadListener(listener);
        }
    }

    /** Runs the task; returns its id. */
    public int start(final DownloadTask task) {
        String key = TextUtils.isEmpty(task.getTaskKey()) ? task.getUrl() : task.getTaskKey();
        final int id = getDownloadId(key, task.getSavePath());
        if (running.contains(id)) {
            return id;
        }
        DownloadInfo info = new DownloadInfo(id, task.getUrl(), task.getName(), task.getSavePath());
        info.setOnlyWifi(task.isOnlyWifi());
        info.setMimeType(task.getMimeType());
        info.setThrottleNetSpeed(task.getThrottleNetSpeed());
        new File(info.getTargetFilePath()).delete();
        tasks.put(id, task);
        infos.put(id, info);
        submit(id, task, info);
        return id;
    }

    private void submit(final int id, final DownloadTask task, final DownloadInfo info) {
        stops.put(id, 0);
        running.add(id);
        info.setStatus(1);
        info.setFailedException(null);
        post(task.getMainThreadListener(), () -> task.getMainThreadListener().onPrepare(info));
        DownloadComponentManager.getMixDefaultThreadExecutor().execute(() -> run(id, task, info));
    }

    private void run(int id, DownloadTask task, DownloadInfo info) {
        BaseException last = null;
        try {
            info.setStatus(2);
            post(task.getMainThreadListener(), () -> task.getMainThreadListener().onStart(info));
            List<String> urls = new ArrayList<>();
            urls.add(task.getUrl());
            if (task.getBackUpUrls() != null) {
                urls.addAll(task.getBackUpUrls());
            }
            int attempts = Math.max(0, task.getRetryCount()) + 1;
            for (int attempt = 0; attempt < attempts * urls.size(); attempt++) {
                String url = urls.get(attempt / attempts);
                info.setConnectionUrl(url);
                try {
                    if (info.isOnlyWifi() && !onWifi()) {
                        throw new BaseException(1013, "only wifi");
                    }
                    if (!fetch(id, task, info, url)) {
                        return;
                    }
                    checkMd5(task, info);
                    info.setStatus(-3);
                    post(task.getMainThreadListener(), () -> task.getMainThreadListener().onSuccessed(info));
                    return;
                } catch (BaseException e) {
                    last = e;
                    if (e.getErrorCode() == 1013 || e.getErrorCode() == 1034) {
                        break;
                    }
                    final BaseException retry = e;
                    post(task.getMainThreadListener(), () -> task.getMainThreadListener().onRetry(info, retry));
                }
            }
            final BaseException failure = last;
            info.setStatus(-1);
            info.setFailedException(failure);
            post(task.getMainThreadListener(), () -> task.getMainThreadListener().onFailed(info, failure));
        } finally {
            running.remove(id);
        }
    }

    /** Downloads url into the target file from the bytes already there; false when paused or canceled. */
    private boolean fetch(int id, DownloadTask task, DownloadInfo info, String url) throws BaseException {
        File dir = new File(task.getSavePath());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new BaseException(1053, "cannot create " + dir);
        }
        File target = new File(dir, task.getName());
        long have = target.exists() ? target.length() : 0;
        List<HttpHeader> headers = new ArrayList<>();
        if (have > 0) {
            headers.add(new HttpHeader("Range", "bytes=" + have + "-"));
        }
        if (task.getThrottleNetSpeed() > 0) {
            headers.add(new HttpHeader("extra_throttle_net_speed", String.valueOf(task.getThrottleNetSpeed())));
        }
        long connectStart = System.currentTimeMillis();
        IDownloadHttpConnection connection;
        try {
            IDownloadHttpService service = DownloadComponentManager.getHttpService();
            connection = (service != null ? service : OKHTTP).downloadWithConnection(0, url, headers);
        } catch (UnknownHostException e) {
            throw new BaseException(1055, e.toString());
        } catch (SocketTimeoutException e) {
            throw new BaseException(1023, e.toString());
        } catch (IOException e) {
            throw new BaseException(1022, e.toString());
        }
        if (connection == null) {
            throw new BaseException(1022, "no connection to " + url);
        }
        info.addConnectTime(System.currentTimeMillis() - connectStart);
        long runStart = System.currentTimeMillis();
        try {
            int code = connection.getResponseCode();
            if (code == 416 && have > 0) {
                target.delete();
            }
            if (code == 403) {
                throw new BaseException(1047, "http 403");
            }
            if (code < 200 || code >= 300) {
                throw new DownloadHttpException(1004, code, "http " + code);
            }
            boolean append = code == 206;
            long done = append ? have : 0;
            String length = connection.getResponseHeaderField("Content-Length");
            long total = length != null ? done + Long.parseLong(length.trim()) : -1;
            info.setBytes(done, Math.max(total, 0));
            info.setStatus(4);
            long lastPost = 0;
            long runBytes = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target, append)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    Integer stop = stops.get(id);
                    if (stop != null && stop != 0) {
                        info.setStatus(stop == 1 ? -2 : -4);
                        IDownloadListener listener = task.getMainThreadListener();
                        post(listener, stop == 1 ? () -> listener.onPause(info) : () -> listener.onCanceled(info));
                        connection.cancel();
                        return false;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    runBytes += n;
                    info.setBytes(done, Math.max(total, done));
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= task.getMinProgressTimeMsInterval()) {
                        lastPost = now;
                        post(task.getMainThreadListener(), () -> task.getMainThreadListener().onProgress(info));
                    }
                    long limit = task.getThrottleNetSpeed();
                    if (limit > 0) {
                        long wait = runBytes * 1000 / limit - (now - runStart);
                        if (wait > 0) {
                            Thread.sleep(wait);
                        }
                    }
                }
            }
            info.setBytes(done, done);
            return true;
        } catch (IOException e) {
            throw new BaseException(1022, e.toString());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new BaseException(1001, e.toString());
        } finally {
            info.addDownloadTime(System.currentTimeMillis() - runStart);
            connection.end();
        }
    }

    private static void checkMd5(DownloadTask task, DownloadInfo info) throws BaseException {
        if (TextUtils.isEmpty(task.getMd5())) {
            return;
        }
        try (InputStream in = new FileInputStream(info.getTargetFilePath())) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                md.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b));
            }
            if (!hex.toString().equalsIgnoreCase(task.getMd5())) {
                throw new BaseException(1034, "md5 mismatch");
            }
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            throw new BaseException(1001, e.toString());
        }
    }

    private boolean onWifi() {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        return active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void post(IDownloadListener listener, Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }

    /** The HTTP client used when init was given none. */
    private static final IDownloadHttpService OKHTTP = new IDownloadHttpService() {
        private final OkHttpClient client = new OkHttpClient();

        @Override
        public IDownloadHttpConnection downloadWithConnection(int maxBytes, String url, List<HttpHeader> headers) throws IOException {
            Request.Builder request = new Request.Builder().url(url);
            for (HttpHeader header : headers) {
                if (!header.getName().startsWith("extra_")) {
                    request.header(header.getName(), header.getValue());
                }
            }
            final okhttp3.Call call = client.newCall(request.build());
            final Response response = call.execute();
            return new AbsDownloadHttpConnection() {
                @Override
                public InputStream getInputStream() {
                    ResponseBody body = response.body();
                    return body != null ? body.byteStream() : new java.io.ByteArrayInputStream(new byte[0]);
                }

                @Override
                public String getResponseHeaderField(String name) {
                    return response.header(name);
                }

                @Override
                public int getResponseCode() {
                    return response.code();
                }

                @Override
                public void cancel() {
                    call.cancel();
                }

                @Override
                public void end() {
                    response.close();
                }
            };
        }
    };
}
