// Stand-in for the video uploader SDK (com.ss.ttuploader): sends the file at the path name in one POST to
// <upload domain>/vod/upload with the authorization and user key, and reports the server's video id.
package com.ss.ttuploader;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;

public class TTVideoUploader {
    private String userKey = "";
    private String serverParameter = "";
    private String pathName;
    private String authorization = "";
    private String domain;
    private int sliceTimeout = 40;
    private TTVideoUploaderListener listener;
    private volatile Call call;
    private volatile boolean stopped;

    public void setUserKey(String userKey) { this.userKey = userKey; }
    public void setServerParameter(String parameter) { this.serverParameter = parameter; }
    public void setPathName(String pathName) { this.pathName = pathName; }
    public void setListener(TTVideoUploaderListener listener) { this.listener = listener; }
    public void setAuthorization(String authorization) { this.authorization = authorization; }
    public void setVideoUploadDomain(String domain) { this.domain = domain; }
    public void setSliceTimeout(int seconds) { this.sliceTimeout = seconds; }
    public void setSliceSize(int size) { }
    public void setEnableMutiTask(int enable) { }
    public void setAliveMaxFailTime(int time) { }
    public void setEnableQuic(int enable) { }
    public void setEnableExternNet(int enable) { }
    public void setSliceReTryCount(int count) { }
    public void setEnablePostMethod(int enable) { }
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
        new Thread(this::upload, "ttuploader").start();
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
        TTVideoInfo info = new TTVideoInfo();
        long start = System.currentTimeMillis();
        try {
            File file = new File(pathName);
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(sliceTimeout, TimeUnit.SECONDS).build();
            String base = domain.contains("://") ? domain : "http://" + domain;
            Request request = new Request.Builder()
                    .url(base + "/vod/upload?" + serverParameter + "&file_name=" + file.getName())
                    .header("Authorization", authorization)
                    .header("X-User-Key", userKey)
                    .post(RequestBody.create(file, MediaType.get("application/octet-stream")))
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
            info.mErrcode = e instanceof IllegalStateException ? 10402 : 10400;
            event("fail: " + e.getMessage(), 0, start);
            notifyListener(2, info);
        }
    }

    private void event(String result, long size, long start) {
        try {
            UploadEventManager.instance.addEvent(new JSONObject().put("event", "video_upload")
                    .put("result", result).put("size", size).put("cost", System.currentTimeMillis() - start));
        } catch (Exception ignored) {
        }
    }

    private void notifyListener(int what, TTVideoInfo info) {
        TTVideoUploaderListener l = listener;
        if (l != null && !stopped) l.onNotify(what, 0, info);
    }
}
