/*
 * Bridges file downloads from the game side to the download service. Sync calls build a
 * single-file or multi-file task from JSON, store it under the id the service assigns, and return
 * that id. Later calls pass the id back; most methods look in the single-task map first, then the
 * multi-task map, and silently do nothing when neither holds it. Subscribing registers an event
 * name on this module's tunnel and attaches a listener that turns each status callback into a JSON
 * payload sent over that tunnel. Query methods build their payloads with the same addCommonParams
 * and addMultiParams helpers, and deleteDownload is the only call that drops a task from the maps.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.download.api.DownloadConfig;
import com.bytedance.ttgame.module.download.api.DownloadMultiConfig;
import com.bytedance.ttgame.module.download.api.DownloadMultiStatusInfo;
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo;
import com.bytedance.ttgame.module.download.api.IDownloadListener;
import com.bytedance.ttgame.module.download.api.IDownloadMultiListener;
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.bytedance.ttgame.module.download.api.IDownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadModule implements BaseModule {
    /**
     * Single-file tasks keyed by IDownloadTask.getId(); entries stay until deleteDownload removes
     * them. As a ConcurrentHashMap it rejects null keys, so a null taskId passed to get or put
     * throws NullPointerException.
     */
    private Map<String, IDownloadTask> mDownloadTaskMap = new ConcurrentHashMap<>();
    /**
     * Multi-file tasks, keyed the same way; shared methods check this map second, so an id present
     * in both maps resolves to the single task.
     */
    private Map<String, IDownloadMultiTask> mDownloadMultiTaskMap = new ConcurrentHashMap<>();
    /**
     * Tunnel name passed in at construction, returned by getBridgeTunnel and used for every
     * registerEvent and sendEvent call.
     */
    private String mTunnel;
    private static final String TAG = "DownloadModule";
    /**
     * Every single-task callback is sent under this one event name, with the concrete callback
     * named in the payload's "eventName" field.
     */
    private static final String DOWNLOADER_EVENT = "downloader_event";
    private static final String DOWNLOADER_MULTI_EVENT = "downloader_multiEvent";
    /**
     * Its current activity becomes the context of each DownloadConfig built by
     * parseDownloadConfig.
     */
    private IApplicationProvider mGameApplication;

    public DownloadModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    /**
     * A second task with an id already in the map replaces the earlier entry. A null configInfo
     * reaches the service as a null config.
     */
    @GBridgeMethod(callName = "downloader_obtainDownloadTask", sync = true)
    public String obtainDownloadTask(@GBridgeParam("configInfo") JSONObject configInfo) {
        IDownloadTask downloadTask = ServiceManager.get().getService(IDownloadService.class).obtainDownloadTask(parseDownloadConfig(configInfo));
        String taskId = downloadTask.getId();
        mDownloadTaskMap.put(taskId, downloadTask);
        return taskId;
    }

    /**
     * Expects {"configInfos":[{"configInfo":{...}}, ...], "showNotification":...,
     * "autoResume":..., "notificationName":...}, where each array element wraps one single-file
     * config under its own "configInfo" key.
     */
    @GBridgeMethod(callName = "downloader_obtainDownloadMultiTask", sync = true)
    public String obtainDownloadMultiTask(@GBridgeParam("multiConfig") JSONObject multiConfig) {

        List<DownloadConfig> downloadConfigs = new ArrayList<>();
        try {
            // optJSONArray yields null when the key is missing; the length() call then throws, the
            // catch swallows it, and the multi task is built from an empty list.
            JSONArray configInfos = multiConfig.optJSONArray("configInfos");
            for (int i = 0; i < configInfos.length(); i++) {
                // A non-object element makes getJSONObject throw, which ends the loop: configs
                // parsed before it are kept and any after it are dropped.
                JSONObject configInfo = configInfos.getJSONObject(i);
                if (configInfo != null) {
                    // An element without a nested "configInfo" object parses to null and is
                    // skipped by the following check.
                    DownloadConfig downloadConfig = parseDownloadConfig(configInfo.optJSONObject("configInfo"));
                    if (downloadConfig != null) {
                        downloadConfigs.add(downloadConfig);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Missing keys fall back to false, false and "" respectively.
        boolean showNotification = multiConfig.optBoolean("showNotification");
        boolean autoResume = multiConfig.optBoolean("autoResume");
        String notificationName = multiConfig.optString("notificationName");

        DownloadMultiConfig downloadMultiConfig = new DownloadMultiConfig.Builder(downloadConfigs)
                .showNotification(showNotification)
                .notificationName(notificationName)
                .autoResume(autoResume)
                .build();

        IDownloadMultiTask downloadMultiTask = ServiceManager.get().getService(IDownloadService.class).obtainDownloadMultiTask(downloadMultiConfig);
        String taskId = downloadMultiTask.getId();
        mDownloadMultiTaskMap.put(taskId, downloadMultiTask);
        return taskId;
    }

    /**
     * Reads flat fields with opt* defaults: missing strings become "", numbers 0 and booleans
     * false, except retryCount, which defaults to -1. Returns null only for a null input,
     * otherwise whatever the builder produces.
     */
    private DownloadConfig parseDownloadConfig(JSONObject configInfo) {
        if (configInfo == null) {
            return null;
        }
        String URL = configInfo.optString("URL");
        String fileName = configInfo.optString("fileName");
        String filePath = configInfo.optString("filePath");
        List<String> urlList = null;
        try {
            String urlLists = configInfo.optString("urlLists");
            if (!TextUtils.isEmpty(urlLists)) {
                JSONArray jsonArray = new JSONArray(urlLists);
                // An empty array leaves urlList null rather than an empty list. A parse failure is
                // caught, leaving urlList null while the rest of the config is still built.
                if (jsonArray.length() != 0) {
                    urlList = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String url = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(url)) {
                            urlList.add(url);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String md5Value = configInfo.optString("md5Value");
        long expectFileLength = configInfo.optLong("expectFileLength");
        boolean preCheckFileLength = configInfo.optBoolean("preCheckFileLength");
        boolean onlyWifi = configInfo.optBoolean("onlyWifi");
        long throttleNetSpeed = configInfo.optLong("throttleNetSpeed");
        String taskKey = configInfo.optString("taskKey");
        int retryCount = configInfo.optInt("retryCount", -1);
        boolean autoResume = configInfo.optBoolean("autoResume");
        // The activity is read at parse time, so each config captures whichever activity is
        // current then; URL is "" when the key is absent.
        DownloadConfig.Builder builder = new DownloadConfig.Builder(this.mGameApplication.getCurrentActivity(), URL)
                .setFileName(fileName)
                .setFilePath(filePath)
                .setUrlList(urlList)
                .setMD5(md5Value)
                .setExpectFileLength(expectFileLength)
                .setPreCheckFileLength(preCheckFileLength)
                .setOnlyWifi(onlyWifi)
                .setThrottleNetSpeed(throttleNetSpeed)
                .setTaskKey(taskKey)
                .setRetryCount(retryCount)
                .setAutoResume(autoResume);

        return builder.build();
    }

    /**
     * Looks in the single-task map first, then the multi-task map. A multi task also receives a
     * DownloadListenerImpl here, so its events arrive as downloader_event payloads carrying the
     * multi task's id. The event name is registered before the listener is attached, so it is
     * already known on the tunnel when the first callback fires. Every call creates a new
     * listener.
     */
    @GBridgeMethod(callName = "downloader_subscribe")
    public void subscribe(@GBridgeParam("taskId") String taskId) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            GBridgeManager.registerEvent(this.mTunnel, DOWNLOADER_EVENT);
            downloadTask.subscribe(new DownloadListenerImpl(taskId));
            return;
        }

        IDownloadMultiTask multiTask = mDownloadMultiTaskMap.get(taskId);
        if (multiTask != null) {
            GBridgeManager.registerEvent(this.mTunnel, DOWNLOADER_EVENT);
            multiTask.subscribe(new DownloadListenerImpl(taskId));
            return;
        }
    }

    /**
     * Checks only the multi-task map, so a single-task id is ignored. It registers the separate
     * multi event and attaches a DownloadMultiListenerImpl.
     */
    @GBridgeMethod(callName = "downloader_multiSubscribe")
    public void multiSubscribe(@GBridgeParam("taskId") String taskId) {
        IDownloadMultiTask multiTask = mDownloadMultiTaskMap.get(taskId);
        if (multiTask != null) {
            GBridgeManager.registerEvent(this.mTunnel, DOWNLOADER_MULTI_EVENT);
            multiTask.subscribeMulti(new DownloadMultiListenerImpl(taskId));
        }
    }

    /**
     * Detaches the listener but keeps the task in its map; the event registration on the tunnel is
     * left in place.
     */
    @GBridgeMethod(callName = "downloader_unSubscribe")
    public void unSubscribe(@GBridgeParam("taskId") String taskId) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            downloadTask.unSubscribe();
            return;
        }

        IDownloadMultiTask multiTask = mDownloadMultiTaskMap.get(taskId);
        if (multiTask != null) {
            multiTask.unSubscribe();
            return;
        }
    }

    /**
     * Single-task ids are ignored; only subscribeMulti listeners are detached.
     */
    @GBridgeMethod(callName = "downloader_multiUnSubscribe")
    public void multiUnSubscribe(@GBridgeParam("taskId") String taskId) {
        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if (downloadMultiTask != null) {
            downloadMultiTask.unSubscribeMulti();
            return;
        }
    }

    /**
     * Unknown ids are ignored without any event or error reaching the caller.
     */
    @GBridgeMethod(callName = "downloader_start")
    public void startDownload(@GBridgeParam("taskId") String taskId) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            downloadTask.start();
            return;
        }

        IDownloadMultiTask multiTask = mDownloadMultiTaskMap.get(taskId);
        if (multiTask != null) {
            multiTask.start();
            return;
        }
    }

    @GBridgeMethod(callName = "downloader_pause")
    public void pauseDownload(@GBridgeParam("taskId") String taskId) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            downloadTask.pause();
            return;
        }

        IDownloadMultiTask multiTask = mDownloadMultiTaskMap.get(taskId);
        if (multiTask != null) {
            multiTask.pause();
            return;
        }
    }

    /**
     * The task's own delete runs first with the caller's deleteFile flag, and then the entry is
     * removed. After that the id is unknown to every method, so queries for it return "{}".
     */
    @GBridgeMethod(callName = "downloader_delete")
    public void deleteDownload(@GBridgeParam("taskId") String taskId,
            @GBridgeParam("deleteFile") boolean deleteFile) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            downloadTask.delete(deleteFile);
            mDownloadTaskMap.remove(taskId);
            return;
        }

        IDownloadMultiTask multiTask = mDownloadMultiTaskMap.get(taskId);
        if (multiTask != null) {
            multiTask.delete(deleteFile);
            mDownloadMultiTaskMap.remove(taskId);
            return;
        }

    }

    /**
     * Checks only the single-task map. An unknown id or a multi-task id leaves the status null, so
     * addCommonParams adds nothing and "{}" is returned. If building fails partway, the error is
     * printed and the partly filled object is still returned.
     */
    @GBridgeMethod(callName = "downloader_queryDownloadInfo", sync = true)
    public String queryDownloadInfo(@GBridgeParam("taskId") String taskId) {
        JSONObject jsonObject = new JSONObject();
        try {
            IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
            DownloadStatusInfo downloadStatusInfo = null;
            if (downloadTask != null) {
                downloadStatusInfo = downloadTask.queryDownloadInfo();
            }
            addCommonParams(jsonObject, downloadStatusInfo, taskId, "onQuery");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Mirrors queryDownloadInfo for the multi-task map only; a single-task id yields "{}".
     */
    @GBridgeMethod(callName = "downloader_queryDownloadMultiInfo", sync = true)
    public String queryDownloadMultiInfo(@GBridgeParam("taskId") String taskId) {
        JSONObject jsonObject = new JSONObject();
        try {
            IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
            DownloadMultiStatusInfo downloadMultiStatusInfo = null;
            if (downloadMultiTask != null) {
                downloadMultiStatusInfo = downloadMultiTask.queryDownloadInfo();
            }
            addMultiParams(jsonObject, downloadMultiStatusInfo, taskId, "onMultiQuery");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Passes the limit straight to the service; it is service-wide, not tied to any taskId.
     */
    @GBridgeMethod(callName = "downloader_setDownloadingTaskCountMax")
    public void setDownloadTaskCountMax(@GBridgeParam("maxTaskCount") int maxTaskCount) {
        ServiceManager.get().getService(IDownloadService.class).setDownlodingTaskCountMax(maxTaskCount);
    }

    @GBridgeMethod(callName = "downloader_getDownloadingTaskCountMax", sync = true)
    public int getDownloadTaskCountMax() {
        return ServiceManager.get().getService(IDownloadService.class).getDownlodingTaskCountMax();
    }

    /**
     * Same single-then-multi lookup as the other per-task setters; unknown ids are ignored.
     */
    @GBridgeMethod(callName = "downloader_setThrottleNetSpeed")
    public void setThrottleNetSpeed(@GBridgeParam("taskId") String taskId, @GBridgeParam("throttleNetSpeed") long netSpeed) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            downloadTask.setThrottleNetSpeed(netSpeed);
            return;
        }

        IDownloadMultiTask multiTask = mDownloadMultiTaskMap.get(taskId);
        if (multiTask != null) {
            multiTask.setThrottleNetSpeed(netSpeed);
            return;
        }
    }

    @GBridgeMethod(callName = "downloader_setOnlyWifi")
    public void setOnlyWifi(@GBridgeParam("taskId") String taskId, @GBridgeParam("onlyWifi") boolean onlyWifi) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            downloadTask.setOnlyWifi(onlyWifi);
            return;
        }

        IDownloadMultiTask multiTask = mDownloadMultiTaskMap.get(taskId);
        if (multiTask != null) {
            multiTask.setOnlyWifi(onlyWifi);
            return;
        }
    }

    /**
     * Fills the given object with the fixed single-task status fields. It does nothing when either
     * argument is null, which is how queries for unknown ids end up returning "{}". With org.json,
     * putting a null value removes the key, so getters that return null leave their keys out.
     */
    private void addCommonParams(JSONObject jsonObject, DownloadStatusInfo downloadStatusInfo, String taskId, String eventName) throws JSONException {
        if (jsonObject == null || downloadStatusInfo == null) {
            return;
        }
        jsonObject.put("url", downloadStatusInfo.getUrl());
        jsonObject.put("currentUrl", downloadStatusInfo.getCurrentUrl());
        jsonObject.put("statusCode", downloadStatusInfo.getStatus());
        jsonObject.put("downloadedFilePath", downloadStatusInfo.getFilePath());
        jsonObject.put("inputFileName", downloadStatusInfo.getFileName());
        jsonObject.put("downloadedSize", downloadStatusInfo.getDownloadedSize());
        jsonObject.put("totalSize", downloadStatusInfo.getTotalSize());
        jsonObject.put("progress", downloadStatusInfo.getProgress());
        jsonObject.put("taskId", taskId);
        jsonObject.put("eventName", eventName);
        jsonObject.put("downloadSpeed", downloadStatusInfo.getDownloadSpeed());
        // 带gsdk的部分参数
        GSDKError gsdkError = downloadStatusInfo.getGsdkError();
        // The nested "error" object appears only when the status carries a GSDKError.
        if (gsdkError != null) {
            JSONObject errorJsonObject = new JSONObject();
            errorJsonObject.put("code", gsdkError.getCode());
            errorJsonObject.put("message", gsdkError.getMessage());
            errorJsonObject.put("extraErrorCode", gsdkError.getExtraErrorCode());
            errorJsonObject.put("extraErrorMessage", gsdkError.getExtraErrorMessage());
            errorJsonObject.put("additionalInfo", gsdkError.getAdditionalInfo());
            jsonObject.put("error", errorJsonObject);
        }
    }

    /**
     * Writes the aggregate fields of a multi task. The nested failed entry is built by
     * addCommonParams with that entry's own task id and the fixed name "onFailed", not the outer
     * id and event name.
     */
    private void addMultiParams(JSONObject jsonObject, DownloadMultiStatusInfo downloadMultiStatusInfo, String taskId, String eventName) throws JSONException {
        if (jsonObject == null || downloadMultiStatusInfo == null) {
            return;
        }
        jsonObject.put("showNotification", downloadMultiStatusInfo.getShowNotification());
        jsonObject.put("notificationName", downloadMultiStatusInfo.getNotificationName());
        jsonObject.put("statusCode", downloadMultiStatusInfo.getStatus());
        jsonObject.put("progress", downloadMultiStatusInfo.getProgress());
        jsonObject.put("downloadedSize", downloadMultiStatusInfo.getDownloadedSize());
        jsonObject.put("totalSize", downloadMultiStatusInfo.getTotalSize());
        jsonObject.put("downloadSpeed", downloadMultiStatusInfo.getDownloadSpeed());
        jsonObject.put("downloadedFilesCount", downloadMultiStatusInfo.getDownloadedFilesCount());
        jsonObject.put("totalFilesCount", downloadMultiStatusInfo.getTotalFilesCount());

        jsonObject.put("eventName", eventName);
        jsonObject.put("taskId", taskId);

        DownloadStatusInfo failedStatusInfo = downloadMultiStatusInfo.getFailedStatusInfo();

        // "failedStatusInfo" is always present and is an empty object when no file has failed, so
        // readers can rely on the key.
        JSONObject failedStatusInfoJson = new JSONObject();
        if (failedStatusInfo != null) {
            addCommonParams(failedStatusInfoJson, failedStatusInfo, failedStatusInfo.getTaskId(), "onFailed");
        }
        jsonObject.put("failedStatusInfo", failedStatusInfoJson);
    }

    /**
     * Non-static inner class: it uses the outer module's tunnel and addCommonParams. The taskId it
     * reports is the bridge id given at subscribe time, not one read from the status info.
     */
    class DownloadListenerImpl implements IDownloadListener {

        String taskId;

        DownloadListenerImpl(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public void onStart(@NotNull DownloadStatusInfo downloadStatusInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                addCommonParams(jsonObject, downloadStatusInfo, this.taskId, "onStart");
                // Catching Throwable keeps any failure in building or sending the payload from
                // propagating back into the download service's callback.
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onProgress(@NotNull DownloadStatusInfo downloadStatusInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                addCommonParams(jsonObject, downloadStatusInfo, this.taskId, "onProgress");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSuccess(@NotNull DownloadStatusInfo downloadStatusInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                addCommonParams(jsonObject, downloadStatusInfo, this.taskId, "onSuccess");
                // These values replace those written by addCommonParams, so success always reports
                // completion. Example: totalSize 2048 gives downloadedSize 2048 and progress 1.0,
                // whatever the status info held.
                jsonObject.put("progress", 1.0);
                jsonObject.put("downloadedSize", downloadStatusInfo.getTotalSize());
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onDelete(@NotNull DownloadStatusInfo downloadStatusInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                addCommonParams(jsonObject, downloadStatusInfo, this.taskId, "onDelete");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPause(@NotNull DownloadStatusInfo downloadStatusInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                addCommonParams(jsonObject, downloadStatusInfo, this.taskId, "onPause");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailed(@NotNull DownloadStatusInfo downloadStatusInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                addCommonParams(jsonObject, downloadStatusInfo, this.taskId, "onFailed");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Mirrors DownloadListenerImpl for multi tasks, sending under the multi event with
     * "onMulti..." event names. Unlike onSuccess above, onMultiSuccess does not override progress
     * or sizes.
     */
    class DownloadMultiListenerImpl implements IDownloadMultiListener {

        String taskId;

        DownloadMultiListenerImpl(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public void onMultiStart(@NotNull DownloadMultiStatusInfo downloadMultiStatusInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                addMultiParams(jsonObject, downloadMultiStatusInfo, this.taskId, "onMultiStart");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMultiProgress(@NotNull DownloadMultiStatusInfo downloadMultiStatusInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                addMultiParams(jsonObject, downloadMultiStatusInfo, this.taskId, "onMultiProgress");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMultiSuccess(@NotNull DownloadMultiStatusInfo downloadMultiStatusInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                addMultiParams(jsonObject, downloadMultiStatusInfo, this.taskId, "onMultiSuccess");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMultiFailed(@NotNull DownloadMultiStatusInfo downloadMultiStatusInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                addMultiParams(jsonObject, downloadMultiStatusInfo, this.taskId, "onMultiFailed");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMultiDelete(@NotNull DownloadMultiStatusInfo downloadMultiStatusInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                addMultiParams(jsonObject, downloadMultiStatusInfo, this.taskId, "onMultiDelete");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMultiPause(@NotNull DownloadMultiStatusInfo downloadMultiStatusInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                addMultiParams(jsonObject, downloadMultiStatusInfo, this.taskId, "onMultiPause");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the tunnel fixed at construction; the same name is used for every event this module
     * registers or sends.
     */
    @Override
    public String getBridgeTunnel() {
        return this.mTunnel;
    }

}
