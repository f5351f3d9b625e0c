// Stand-in for the video uploader SDK v2 (com.ss.bduploader): sends the file at the path name in one POST to
// <upload domain>/vod/upload signed with the session token, into the space name, and reports the
// server's video id. A positive max speed (KB/s) throttles the send.
package com.ss.bduploader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import org.json.JSONObject;

public class BDVideoUploader {
    private String serverParameter = "";
    private String accessKey = "";
    private String secretKey = "";
    private String sessionToken = "";
    private String spaceName = "";
    private String pathName;
    private String domain;
    private int rwTimeout = 40;
    private volatile int maxSpeedKb;
    private BDVideoUploaderListener listener;
    private volatile Call call;
    private volatile boolean stopped;

    public void setServerParameter(String parameter) { this.serverParameter = parameter; }
    public void setTopAccessKey(String key) { this.accessKey = key; }
    public void setTopSecretKey(String key) { this.secretKey = key; }
    public void setTopSessionToken(String token) { this.sessionToken = token; }
    public void setSpaceName(String name) { this.spaceName = name; }
    public void setPathName(String pathName) { this.pathName = pathName; }
    public void setListener(BDVideoUploaderListener listener) { this.listener = listener; }
    public void setMaxUploadSpeedThresh(int kbPerSecond) { this.maxSpeedKb = kbPerSecond; }
    public void setUploadDomain(String domain) { this.domain = domain; }
    public void setRWTimeout(int seconds) { this.rwTimeout = seconds; }
    public void setSliceSize(int size) { }
    public void setNetworkType(int key, int value) { }
    public void setAliveMaxFailTime(int time) { }
    public void setDataTransportProtocol(int protocol) { }
    public void setSliceReTryCount(int count) { }
    public void setEnableExternDNS(int enable) { }
    public void setSocketNum(int num) { }
    public void setTcpOpenTimeOutMilliSec(int ms) { }
    public void setEnableFiletryHttps(int enable) { }
    public void setMaxFailTime(int time) { }
    public void setEnableHttps(int enable) { }
    public void setFileRetryCount(int count) { }
    public void setOpenBoe(boolean open) { }

    public void start() {
        stopped = false;
        new Thread(this::upload, "bduploader").start();
    }

    public void stop() {
        stopped = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    public void close() {
        listener = null;
    }

    private void upload() {
        BDVideoInfo info = new BDVideoInfo();
        long start = System.currentTimeMillis();
        try {
            File file = new File(pathName);
            OkHttpClient client = new OkHttpClient.Builder().writeTimeout(rwTimeout, TimeUnit.SECONDS)
                    .readTimeout(rwTimeout, TimeUnit.SECONDS).build();
            String base = domain.contains("://") ? domain : "http://" + domain;
            Request request = new Request.Builder()
                    .url(base + "/vod/upload?" + serverParameter + "&space=" + spaceName + "&file_name=" + file.getName())
                    .header("Authorization", accessKey + ":" + sessionToken)
                    .post(new ThrottledBody(file))
                    .build();
            call = client.newCall(request);
            try (Response response = call.execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("http " + response.code() + ": " + body);
                }
                info.mVideoId = new JSONObject(body).getString("vid");
            }
            info.mProgress = 100;
            notifyListener(1, info);
            event("success", file.length(), start);
            notifyListener(0, info);
        } catch (Exception e) {
            if (stopped) return;
            info.mErrorCode = e instanceof IllegalStateException ? 10402 : 10400;
            event("fail: " + e.getMessage(), 0, start);
            notifyListener(2, info);
        }
    }

    private final class ThrottledBody extends RequestBody {
        private final File file;

        ThrottledBody(File file) { this.file = file; }

        @Override public MediaType contentType() { return MediaType.get("application/octet-stream"); }

        @Override public long contentLength() { return file.length(); }

        @Override public void writeTo(BufferedSink sink) throws java.io.IOException {
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    sink.write(buf, 0, n);
                    int speed = maxSpeedKb;
                    if (speed > 0) {
                        try { Thread.sleep(Math.max(1, n * 1000L / (speed * 1024L))); } catch (InterruptedException e) { return; }
                    }
                }
            }
        }
    }

    private void event(String result, long size, long start) {
        try {
            UploadEventManager.instance.addEvent(new JSONObject().put("event", "video_upload")
                    .put("result", result).put("size", size).put("cost", System.currentTimeMillis() - start));
        } catch (Exception ignored) {
        }
    }

    private void notifyListener(int what, BDVideoInfo info) {
        BDVideoUploaderListener l = listener;
        if (l != null && !stopped) l.onNotify(what, 0, info);
    }
}
