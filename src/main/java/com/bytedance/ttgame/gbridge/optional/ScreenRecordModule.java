package com.bytedance.ttgame.gbridge.optional;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.gbridge.data.model.GMReplayVideoKt;
import com.bytedance.ttgame.module.screenrecord.api.AudioEngineType;
import com.bytedance.ttgame.module.screenrecord.api.Config;
import com.bytedance.ttgame.module.screenrecord.api.ConvertResult;
import com.bytedance.ttgame.module.screenrecord.api.CutMode;
import com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback;
import com.bytedance.ttgame.module.screenrecord.api.FuncType;
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoResult;
import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.IDownloadCallback;
import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback;
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService;
import com.bytedance.ttgame.module.screenrecord.api.OnlineVideos;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessResult;
import com.bytedance.ttgame.module.screenrecord.api.Quality;
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback;
import com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult;
import com.bytedance.ttgame.module.screenrecord.api.ReplayRangeInfo;
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResult;
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback;
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback;
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerResult;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordResult;
import com.bytedance.ttgame.module.screenrecord.api.ShowOnVideoListCallback;
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo;
import com.bytedance.ttgame.module.screenrecord.api.VideoStatusInfo;
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback;
import com.bytedance.ttgame.module.screenrecord.api.common.ScreenRecordErrorCode;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the tunnel name that every event is registered and sent under, the application provider
 * that supplies the current activity or the application, and the recording state shared between
 * bridge calls.
 */
public class ScreenRecordModule implements BaseModule {

	public static final String TAG = "ScreenRecordModule";

	// event name
	public static final String EVENT_PREPARE = "requestPrepare";

	/**
	 * Both names are sent with the round id appended: for round "r1" the result event is
	 * "requestProcessHighlightVideosResultr1", so the caller must listen on the suffixed name, not
	 * the bare constant.
	 */
	public static final String EVENT_PROCESS = "requestProcessHighlightVideosResult";
	public static final String EVENT_PROCESS_PROGRESS = "processHighlightVideosProgress";

	/**
	 * These four are also sent with the round id appended via `safeString`; a null or empty round
	 * id leaves the bare constant as the event name.
	 */
	public static final String EVENT_HAS_KEY_MOMENT = "requestIsExistHighlightVideoResult";
	public static final String EVENT_GET_VIDEO = "requestGetRecordVideoResult";
	public static final String EVENT_GET_WEB_TRAFFIC = "requestGetWebTrafficResult";
	public static final String EVENT_SAVE_TO_SERVER = "requestSaveToServerResult";

	/**
	 * Sent without any suffix, so two overlapping local uploads report on the same event name.
	 */
	public static final String EVENT_SAVE_LOCAL_TO_SERVER = "requestSaveLocalToServerResult";

	/**
	 * These five events are suffixed with the round id, both the final results and the progress
	 * streams.
	 */
	public static final String EVENT_SAMPLE_PROCESS_VIDEO = "requestSampleProcessVideoResult";
	public static final String EVENT_GENERATE_VIDEO = "requestGenerateCreativeVideoResult";
	public static final String EVENT_GENERATE_VIDEO_PROGRESS = "generateCreativeVideoProgress";
	public static final String EVENT_SHOW_ON_LIST = "requestShowOnVideoListResult";
	public static final String EVENT_SHOW_ON_LIST_PROGRESS = "showOnVideoListProgress";

	/**
	 * Sent without a suffix; only one share result event name exists for all direct shares.
	 */
	public static final String EVENT_SHARE = "requestShareHighlightVideoResult";

	/**
	 * Both are suffixed with the share's `aId` rather than a round id.
	 */
	public static final String EVENT_SHARE_BEHIND = "requestShareHighlightVideoBehindResult";
	public static final String EVENT_SHARE_BEHIND_STATUS = "requestShareHighlightVideoBehindStatus";

	/**
	 * Fixed names with no suffix, since the pending-video fetch is not tied to a round id passed
	 * by the caller.
	 */
	public static final String EVENT_FETCH_LAST_PENDING_VIDEOS = "requestLastPendingHighlightVideoResult";
	public static final String EVENT_LAST_PENDING_FETCH_PROGRESS = "lastPendingHighlightVideoProgress";

	/**
	 * One fixed set of download event names serves every subscribed download; the `vid` and `url`
	 * in each payload tell downloads apart.
	 */
	public static final String EVENT_VIDEO_DOWNLOAD_ON_SUCCESS = "videoDownloadOnSuccess";
	public static final String EVENT_VIDEO_DOWNLOAD_ON_FAILED = "videoDownloadOnFailed";
	public static final String EVENT_VIDEO_DOWNLOAD_ON_PROGRESS = "videoDownloadOnProgress";
	public static final String EVENT_VIDEO_DOWNLOAD_ON_DELETED = "videoDownloadOnDeleted";

	/**
	 * Sent from two places: by `stop()` at once when a failure is stored, and by the `prepare()`
	 * callback when the service reports a successful recording.
	 */
	public static final String EVENT_STOP = "requestStopScreenRecordResult";

	/**
	 * Source of both the current activity (for support checks, prepare and sharing) and the
	 * application context (for downloads and video list requests).
	 */
	private IApplicationProvider app;
	/**
	 * Assigned only in `prepare()` and null before it; `start`, `stop` and `markKeyMoment` call it
	 * directly, while the other round methods test it for null and send an error event instead.
	 */
	private IScreenRecordService recorder;

	// 保存上次录制失败result，本次action强错误返回
	private ScreenRecordResult failedResult = null;

	/**
	 * Tunnel given to the constructor and used for every `registerEvent` and `sendEvent` call, so
	 * all events of this module go to one bridge channel.
	 */
	private String mTunnel;

	public ScreenRecordModule(String tunnel, IApplicationProvider app) {
		mTunnel = tunnel;
		this.app = app;
	}

	/**
	 * Each call obtains a handler for the parsed file and starts it; progress and outcome reach
	 * the caller only through the events set up by `videoDownloadSubscribe`.
	 */
	@GBridgeMethod(callName = "videoDownloadStart")
	public void videoDownloadStart(@GBridgeParam("data") JSONObject extra) {
		SdkLog.i(TAG, "videoDownloadStart");
		IScreenRecordService service = ServiceManager.get().getService(IScreenRecordService.class);
		VideoFileInfo info = parseVideoFileInfo(extra);
		service.obtainDownloadHandler(app.getApplication(), info).start();
	}

	/**
	 * Deletion outcome is reported through the subscribed `onDeleted` callback, not through a
	 * return value.
	 */
	@GBridgeMethod(callName = "videoDownloadDelete")
	public void videoDownloadDelete(@GBridgeParam("data") JSONObject extra) {
		SdkLog.i(TAG, "videoDownloadDelete");
		IScreenRecordService service = ServiceManager.get().getService(IScreenRecordService.class);
		VideoFileInfo info = parseVideoFileInfo(extra);
		service.obtainDownloadHandler(app.getApplication(), info).delete();
	}

	@GBridgeMethod(callName = "videoDownloadSubscribe")
	public void videoDownloadSubscribe(@GBridgeParam("data") JSONObject extra) {
		// The four download events are registered before `subscribe` is called, so they are
		// already in place when the first callback sends.
		SdkLog.i(TAG, "videoDownloadSubscribe");
		GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_SUCCESS);
		GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_FAILED);
		GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_PROGRESS);
		GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_DELETED);

		IScreenRecordService service = ServiceManager.get().getService(IScreenRecordService.class);
		VideoFileInfo info = parseVideoFileInfo(extra);
		// All four callbacks share one conversion: status, progress, sizes, paths and the
		// flattened error fields end up in one flat JSON object per event.
		service.obtainDownloadHandler(app.getApplication(), info).subscribe(new IDownloadCallback() {
			@Override
			public void onSuccess(@NotNull VideoStatusInfo data) {
				GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_SUCCESS, videoStatusInfoToJSONObject(data));
			}

			@Override
			public void onFailed(@NotNull VideoStatusInfo data) {
				GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_FAILED, videoStatusInfoToJSONObject(data));
			}

			@Override
			public void onProgress(@NotNull VideoStatusInfo data) {
				GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_PROGRESS, videoStatusInfoToJSONObject(data));
			}

			@Override
			public void onDeleted(@NotNull VideoStatusInfo data) {
				GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_DELETED, videoStatusInfoToJSONObject(data));
			}
		});
	}

	@GBridgeMethod(callName = "videoDownloadUnSubscribe")
	public void videoDownloadUnSubscribe(@GBridgeParam("data") JSONObject extra) {
		// Ends delivery of download callbacks for this file; the registered event names are left
		// registered.
		SdkLog.i(TAG, "videoDownloadUnSubscribe");
		IScreenRecordService service = ServiceManager.get().getService(IScreenRecordService.class);
		VideoFileInfo info = parseVideoFileInfo(extra);
		service.obtainDownloadHandler(app.getApplication(), info).unSubscribe();
	}

	@GBridgeMethod(callName = "queryVideoDownloadInfo", sync = true)
	public String queryVideoDownloadInfo(@GBridgeParam("data") JSONObject extra) {
		// Sync call: returns the status as a JSON string, or null when the handler has no download
		// info for the file.
		SdkLog.i(TAG, "queryVideoDownloadInfo");
		IScreenRecordService service = ServiceManager.get().getService(IScreenRecordService.class);
		VideoFileInfo info = parseVideoFileInfo(extra);
		VideoStatusInfo statusInfo = service.obtainDownloadHandler(app.getApplication(), info).queryDownloadInfo();
		if (statusInfo == null) {
			return null;
		}
		JSONObject json = videoStatusInfoToJSONObject(statusInfo);
		return json.toString();
	}

	/**
	 * `optString` returns an empty string for missing keys, so a partial object still yields a
	 * `VideoFileInfo`; a null object is logged and replaced by one with four empty strings, so
	 * callers never receive null.
	 */
	private VideoFileInfo parseVideoFileInfo(JSONObject extra) {
		VideoFileInfo info;
		if (extra != null) {
			String url = extra.optString("url");
			String vid = extra.optString("vid");
			String parentPath = extra.optString("parentPath");
			String fileName = extra.optString("fileName");
			info = new VideoFileInfo(url, vid, parentPath, fileName);
		} else {
			SdkLog.e(TAG, "call parseVideoFileInfo() error: data is null !");
			info = new VideoFileInfo("", "", "", "");
		}
		return info;
	}

	/**
	 * Puts the error fields at the top level next to `vid` and `status`, keeping one flat object
	 * per event; a null status gives an empty object.
	 */
	private JSONObject videoStatusInfoToJSONObject(VideoStatusInfo data) {
		JSONObject json = new JSONObject();
		if (data != null) {
			BaseModule.add(json, "vid", data.getVid());
			BaseModule.add(json, "status", data.getStatus());
			BaseModule.add(json, "progress", data.getProgress());
			BaseModule.add(json, "url", data.getUrl());
			BaseModule.add(json, "filePath", data.getFilePath());
			convertAddGSDKError(json, data.getGsdkError());
			BaseModule.add(json, "downloadedSize", data.getDownloadedSize());
			BaseModule.add(json, "totalSize", data.getTotalSize());
		}
		return json;
	}

	/**
	 * JSON variant used for events and context callbacks that take a `JSONObject`; it always
	 * writes the same five keys, so every error payload has the same shape.
	 */
	private void convertAddGSDKError(JSONObject json, GSDKError error) {
		BaseModule.add(json, "code", error.getCode());
		BaseModule.add(json, "message", error.getMessage());
		BaseModule.add(json, "extraErrorCode", error.getExtraErrorCode());
		BaseModule.add(json, "extraErrorMessage", error.getExtraErrorMessage());
		BaseModule.add(json, "additionalInfo", error.getAdditionalInfo());
	}

	/**
	 * Map variant for callbacks that pass a `Map`, such as a failed video list fetch and
	 * `queryVideoProgress`; the keys match the JSON variant.
	 */
	private void convertAddGSDKError(Map<String, Object> json, GSDKError error) {
		json.put("code", error.getCode());
		json.put("message", error.getMessage());
		json.put("extraErrorCode", error.getExtraErrorCode());
		json.put("extraErrorMessage", error.getExtraErrorMessage());
		json.put("additionalInfo", error.getAdditionalInfo());
	}

	/**
	 * 返回录制支持状态
	 */
	@GBridgeMethod(callName = "requestIsReplaySupport", sync = true)
	public boolean isSupport() {
		// Sync call; support is checked against the activity currently in front, and it does not
		// depend on `prepare()` having run.
		SdkLog.i(TAG, "isSupport");

		IScreenRecordService rec = ServiceManager.get().getService(IScreenRecordService.class);
		return rec.isSupported(app.getCurrentActivity());
	}

	@GBridgeMethod(callName = "requestLastPendingHighlightVideo", sync = true)
	public JSONArray fetchLastPendingHighlightVideos() {
		// Returns the service's direct return value synchronously, while the callback later sends
		// the full outcome as an event. The payload is pre-filled with roundId "fake-id" and an
		// empty video array, so a failed result still carries both keys; only a successful result
		// replaces them.
		SdkLog.i(TAG, "fetchLastPendingHighlightVideos");
		GBridgeManager.registerEvent(mTunnel, EVENT_FETCH_LAST_PENDING_VIDEOS);
		GBridgeManager.registerEvent(mTunnel, EVENT_LAST_PENDING_FETCH_PROGRESS);

		final JSONObject data = new JSONObject();
		BaseModule.add(data, "roundId", "fake-id");
		BaseModule.add(data, "arrVideoRetInfo", new JSONArray());

		IScreenRecordService rec = ServiceManager.get().getService(IScreenRecordService.class);
		// `JsonMapper.toJson` turns the service's immediate return value into the `JSONArray`
		// given back to the caller; this is separate from the result later sent by the callback.
		return JsonMapper.toJson(rec.fetchLastPendingHighlightVideos(app.getApplication(), new PostProcessCallback() {
			@Override
			public void onResult(@NotNull PostProcessResult result) {
				// `convertToJson` can throw `JSONException`; the catch logs it and no result event
				// is sent for that call.
				try {
					convertAddGSDKError(data, result.getGsdkError());
					if (result.getGsdkError().isSuccess()) {
						JSONArray jarr = new JSONArray();
						for (ConvertResult res : result.getVideos()) {
							jarr.put(convertToJson(res));
						}
						BaseModule.add(data, "arrVideoRetInfo", jarr);
						BaseModule.add(data, "roundId", result.getId());
					}
					GBridgeManager.sendEvent(mTunnel, EVENT_FETCH_LAST_PENDING_VIDEOS, data);
				} catch (Exception e) {
					SdkLog.e(TAG, e.getMessage());
				}
			}

			@Override
			public void onProgress(float progress) {
				// Progress is forwarded as a `{"progress": p}` event on the fixed progress name.
				sendProgress(EVENT_LAST_PENDING_FETCH_PROGRESS, progress);
			}
		}));
	}

	/**
	 * Wraps a float in a `{"progress": p}` object; if `put` fails the error is logged and the
	 * event is still sent with an empty object.
	 */
	private void sendProgress(String event, float progress) {
		JSONObject data = new JSONObject();
		try {
			data.put("progress", progress);
		} catch (JSONException e) {
			SdkLog.e(TAG, e.getMessage());
		}
		GBridgeManager.sendEvent(mTunnel, event, data);
	}

	/**
	 * 准备开始录制，同时返回录制ready状态
	 */
	@GBridgeMethod(callName = "requestPrepareScreenRecord")
	public void prepare() {
		// Must run before `start`, `stop` or `markKeyMoment`, because this is where `recorder` is
		// assigned; the ready state arrives through `EVENT_PREPARE`, not as a return value.
		SdkLog.i(TAG, "prepare");
		GBridgeManager.registerEvent(mTunnel, EVENT_PREPARE);
		// Clears a failure left by an earlier round, so that it no longer blocks the calls made
		// for this new round.
		failedResult = null;
		recorder = ServiceManager.get().getService(IScreenRecordService.class);
		recorder.prepare(app.getCurrentActivity(), new ScreenRecordCallback() {
			@Override
			public void onPrepareResult(boolean hasFailed) {
				JSONObject data = new JSONObject();
				convertAddGSDKError(data, new GSDKError(0, ""));
				BaseModule.add(data, "result", hasFailed ? 0 : 1);
				GBridgeManager.sendEvent(mTunnel, EVENT_PREPARE, data);
			}

			@Override
			public void onResult(@NotNull ScreenRecordResult result) {
				JSONObject data = new JSONObject();
				if (!result.getGsdkError().isSuccess()) {
					// 录制失败，若有错误就把它返回
					failedResult = result;
					Log.w(TAG, "record onFail");
				} else {
					failedResult = null;
					Log.w(TAG, "record onSucc");
					convertAddGSDKError(data, result.getGsdkError());
					// 如果有录制，则在此统一关闭
					GBridgeManager.sendEvent(mTunnel, EVENT_STOP, data);
				}
			}
		});
	}

	@GBridgeMethod(callName = "requestCurrentRecordingDuration", sync = true)
	public long fetchCurrentRecordingTimestamp() {
		// Returns 0 when `prepare()` has never run, so callers can poll before recording starts.
		SdkLog.i(TAG, "fetchCurrentRecordingTimestamp");
		if (recorder == null) {
			return 0;
		}
		return recorder.fetchCurrentRecordingTimestamp();
	}

	/**
	 * 停止录制
	 */
	@GBridgeMethod(callName = "requestStopScreenRecord")
	public void stop() {
		// With no stored failure, the recorder is asked to stop, and its result arrives later as
		// `EVENT_STOP` through the `prepare()` callback; with a stored failure, that error is sent
		// at once on the same event.
		SdkLog.i(TAG, "replay stop");
		GBridgeManager.registerEvent(mTunnel, EVENT_STOP);
		JSONObject data = new JSONObject();
		//如果在调用startRecord时，就已经Fail了，那么stop就没有必要进行stop操作了
		if (failedResult == null) {
			// No event is sent here; the `EVENT_STOP` payload for this branch comes from
			// `onResult` in the `prepare()` callback.
			recorder.stopScreenRecord();
		} else {
			Log.w(TAG, "start is false, stop is useless.");
			if (failedResult != null) {
				convertAddGSDKError(data, failedResult.getGsdkError());
			} else {
				//failedResult为null，unity调用异常。指定错误码表明情况
				GSDKError sdkError = new GSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR,
						"开始录制时就失败了，可能用户没有给权限，可能改机型不支持录屏。");
				convertAddGSDKError(data, sdkError);
			}
			// The stored error goes out immediately as `EVENT_STOP`, so the caller sees the same
			// event whichever branch ran.
			GBridgeManager.sendEvent(mTunnel, EVENT_STOP, data);
		}
		// After `stop()` the store is empty, so round calls take the recorder path again unless
		// `onResult` records a new failure.
		failedResult = null;
	}

	/**
	 * 开始录制
	 */
	@GBridgeMethod(callName = "requestStartScreenRecord", sync = true)
	public String start(@GBridgeParam("data") JSONObject jsonObject) {
		// Sync call that needs all ten keys: `getInt`, `getLong` and `getString` throw
		// `JSONException` when one is missing, and any exception here is rethrown as a
		// `RuntimeException`.
		SdkLog.i(TAG, "replay start");
		try {
			// `quality` and `audioEngineType` are used as enum ordinals: `quality` 1 selects
			// `Quality.values()[1]`, the second constant. An index outside the enum throws and
			// ends in the same `RuntimeException` as a missing key.
			int quality = jsonObject.getInt("quality");
			int processType = jsonObject.getInt("processType");
			int serverId = jsonObject.getInt("serverId");
			String roleId = jsonObject.getString("roleId");
			int audioEngineType = jsonObject.getInt("audioEngineType");
			String audioFilePath = jsonObject.getString("audioFilePath");
			long audioOffset = jsonObject.getLong("audioOffset");
			long videoOffset = jsonObject.getLong("videoOffset");
			int uploadMaxSpeed = jsonObject.getInt("uploadMaxSpeed");
			long downloadMaxSpeed = jsonObject.getLong("downloadMaxSpeed");

			// `CutMode` is mapped with `fromInt`, unlike the two ordinal lookups next to it.
			Config config = new Config(
					Quality.values()[quality],
					CutMode.fromInt(processType),
					serverId,
					roleId,
					AudioEngineType.values()[audioEngineType],
					audioFilePath,
					audioOffset,
					videoOffset,
					uploadMaxSpeed,
					downloadMaxSpeed);
			// The string returned by the service is passed straight back as the sync result of the
			// bridge call.
			return recorder.startScreenRecord(config);
		} catch (Exception e) {
			//Json Exception & Enum 转换异常
			throw new RuntimeException("C# 层传入的参数的不对", e);
		}
	}

	@GBridgeMethod(callName = "requestTriggerHighlightSpot")
	public void markKeyMoment(@GBridgeParam("level") int level) {
		// Marks are dropped with a warning while a recording failure is stored; otherwise the
		// level is passed to the recorder unchanged.
		SdkLog.i(TAG, "markKeyMoment");
		if (failedResult == null) {
			recorder.markKeyMoment(level);
		} else {
			Log.w(TAG, "startResult is false, markKeyMoment is useless.");
		}
	}

	@GBridgeMethod(callName = "requestIsExistHighlightVideo")
	public void hasKeyMoment(@GBridgeParam("gameInfoJson") final String gameInfo,
			@GBridgeParam("roundId") final String roundId) {
		// Unlike the other round calls, this tests only `recorder` and not the stored failure. The
		// success path always reports code 0 with the `exist` flag; a missing recorder reports
		// `CODE_OTHER_ERROR` with `exist` false.
		SdkLog.i(TAG, "hasKeyMoment");
		GBridgeManager.registerEvent(mTunnel, EVENT_HAS_KEY_MOMENT + safeString(roundId));

		final JSONObject data = new JSONObject();
		if (recorder != null) {
			recorder.hasKeyMoment(roundId, gameInfo, new QueryKeyMomentCallback() {
				@Override
				public void onResult(boolean exist) {
					Log.w(TAG, "check key moment returns");
					convertAddGSDKError(data, new GSDKError(0, ""));
					BaseModule.add(data, "exist", exist);
					GBridgeManager.sendEvent(mTunnel, EVENT_HAS_KEY_MOMENT + safeString(roundId), data);
				}
			});
		} else {
			convertAddGSDKError(data, new GSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR, "没有开启录制视频"));
			BaseModule.add(data, "exist", false);
			GBridgeManager.sendEvent(mTunnel, EVENT_HAS_KEY_MOMENT + safeString(roundId), data);
		}
	}

	/**
	 * 处理录制视频
	 */
	@GBridgeMethod(callName = "requestProcessHighlightVideos")
	public void postRecordProcess(@GBridgeParam("roundId") final String roundId,
			@GBridgeParam("gameInfoJson") final String gameInfo) {
		// The payload starts with the round id and an empty video array, so every outcome has both
		// keys. A stored failure is sent right away instead of calling the recorder; otherwise
		// results and progress arrive on events suffixed with the round id.
		SdkLog.i(TAG, "postRecordProcess");
		GBridgeManager.registerEvent(mTunnel, EVENT_PROCESS + safeString(roundId));
		GBridgeManager.registerEvent(mTunnel, EVENT_PROCESS_PROGRESS + safeString(roundId));

		final JSONObject data = new JSONObject();
		BaseModule.add(data, "roundId", roundId);
		BaseModule.add(data, "arrVideoRetInfo", new JSONArray());

		if (failedResult != null) {
			convertAddGSDKError(data, failedResult.getGsdkError());
			GBridgeManager.sendEvent(mTunnel, EVENT_PROCESS + safeString(roundId), data);
		} else {
			recorder.postRecordProcess(roundId, gameInfo, new PostProcessCallback() {
				@Override
				public void onResult(PostProcessResult result) {
					try {
						convertAddGSDKError(data, result.getGsdkError());
						// Videos are converted only on success; on a service error the empty array
						// added earlier stays in the payload next to the error fields.
						if (result.getGsdkError().isSuccess()) {
							JSONArray jarr = new JSONArray();
							for (ConvertResult res : result.getVideos()) {
								jarr.put(convertToJson(res));
							}
							BaseModule.add(data, "arrVideoRetInfo", jarr);
						}
						GBridgeManager.sendEvent(mTunnel, EVENT_PROCESS + safeString(roundId), data);
					} catch (Exception e) {
						SdkLog.e(TAG, e.getMessage());
					}
				}

				@Override
				public void onProgress(float progress) {
					sendProgress(EVENT_PROCESS_PROGRESS + safeString(roundId), progress);
				}
			});
		}
	}

	@NotNull
	private JSONObject convertToJson(ConvertResult res) throws JSONException {
		JSONObject item = new JSONObject();
		item.put("aId", res.getAid());
		item.put("shareId", res.getShareId());
		item.put("roundId", res.getRoundId());
		item.put("videoId", res.getVideoId());
		item.put("videoUrl", res.getVideoUrl());
		item.put("localVideoPath", res.getLocalVideoPath());
		item.put("videoType", res.getVideoType());
		item.put("coverUrl", res.getCoverUrl());
		item.put("localCoverPath", res.getCoverPath());

		return item;
	}

	/**
	 * Null and "" both become "", so appending the result to an event name never inserts the text
	 * "null".
	 */
	private String safeString(String s) {
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		return s;
	}

	/**
	 * 获取原始视频
	 */
	@GBridgeMethod(callName = "requestGetRecordSourceVideo")
	public void getRecordVideo(@GBridgeParam("roundId") final String roundId) {
		// Uses the three-way check shared by the round methods below. With a recorder and no
		// stored failure it asks the service; with a stored failure it sends that error; with no
		// recorder it sends `CODE_OTHER_ERROR`.
		SdkLog.i(TAG, "getRecordVideo");
		GBridgeManager.registerEvent(mTunnel, EVENT_GET_VIDEO + safeString(roundId));

		final JSONObject data = new JSONObject();
		BaseModule.add(data, "roundId", roundId);

		if (recorder != null && failedResult == null) {
			// `videoPath` is added before the error fields and is sent whether or not the result
			// reports success.
			recorder.getRecordSourceVideo(roundId, new GetRecordVideoCallback() {
				@Override
				public void onResult(@NotNull RecordVideoResult result) {
					BaseModule.add(data, "videoPath", result.getVideoPath());
					convertAddGSDKError(data, result.getGsdkError());
					GBridgeManager.sendEvent(mTunnel, EVENT_GET_VIDEO + safeString(roundId), data);
				}
			});
		} else if (failedResult != null) {
			convertAddGSDKError(data, failedResult.getGsdkError());
			GBridgeManager.sendEvent(mTunnel, EVENT_GET_VIDEO + safeString(roundId), data);
		} else {
			convertAddGSDKError(data, new GSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR, "没开启视频录制或录制失败"));
			GBridgeManager.sendEvent(mTunnel, EVENT_GET_VIDEO + safeString(roundId), data);
		}
	}

	/**
	 * 获取web用量
	 * funcType: 0 PROCESS, 1 SAVE_TO_SERVER, 2 GENERATE_CREATIVE, 3 GENERATE_CREATIVE_AND_ONLINE，其他按 PROCESS 处理
	 */
	@GBridgeMethod(callName = "requestGetWebTraffic")
	public void getWebTraffic(@GBridgeParam("roundId") final String roundId,
			@GBridgeParam("gameInfoJson") final String gameInfo, @GBridgeParam("funcType") final int funcType) {
		// `funcType` is converted by `int2FuncType` before the call. In the recorder path the
		// error code is fixed at 0, and whether traffic was obtained is carried only by `succ`.
		SdkLog.i(TAG, "getWebTraffic");
		GBridgeManager.registerEvent(mTunnel, EVENT_GET_WEB_TRAFFIC + safeString(roundId));

		final JSONObject data = new JSONObject();
		if (recorder != null && failedResult == null) {
			recorder.getWebTraffic(roundId, gameInfo, int2FuncType(funcType), new WebTrafficCallback() {
				@Override
				public void onResult(boolean succ, float traffic) {
					BaseModule.add(data, "succ", succ);
					BaseModule.add(data, "traffic", traffic);
					convertAddGSDKError(data, new GSDKError(0, "success"));
					GBridgeManager.sendEvent(mTunnel, EVENT_GET_WEB_TRAFFIC + safeString(roundId), data);
				}
			});
		} else if (failedResult != null) {
			convertAddGSDKError(data, failedResult.getGsdkError());
			// Both fallback branches add `succ` false, so a caller can read `succ` in every
			// payload of this event.
			BaseModule.add(data, "succ", false);
			GBridgeManager.sendEvent(mTunnel, EVENT_GET_WEB_TRAFFIC + safeString(roundId), data);
		} else {
			convertAddGSDKError(data, new GSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR, "没开启视频录制或录制失败"));
			BaseModule.add(data, "succ", false);
			GBridgeManager.sendEvent(mTunnel, EVENT_GET_WEB_TRAFFIC + safeString(roundId), data);
		}
	}

	/**
	 * Maps the bridge integer to a `FuncType`: 3 gives `GENERATE_CREATIVE_AND_ONLINE`, and any
	 * value outside 0..3, such as 7 or -1, falls back to `PROCESS`.
	 */
	private FuncType int2FuncType(int funcType) {
		switch (funcType) {
			case 0:
				return FuncType.PROCESS;
			case 1:
				return FuncType.SAVE_TO_SERVER;
			case 2:
				return FuncType.GENERATE_CREATIVE;
			case 3:
				return FuncType.GENERATE_CREATIVE_AND_ONLINE;
			default:
				return FuncType.PROCESS;
		}
	}

	/**
	 * 保存视频到服务器
	 */
	@GBridgeMethod(callName = "requestSaveLocalToServer")
	public void saveToServer(@GBridgeParam("roundId") final String roundId,
			@GBridgeParam("localVideoPath") final String localVideoPath, @GBridgeParam("aId") final String aId) {
		// Three-argument overload bound to "requestSaveLocalToServer". Its event has no round
		// suffix, and the payload holds only the error fields.
		SdkLog.i(TAG, "saveToServer");
		GBridgeManager.registerEvent(mTunnel, EVENT_SAVE_LOCAL_TO_SERVER);

		final JSONObject data = new JSONObject();
		if (recorder != null && failedResult == null) {
			recorder.saveToServer(roundId, localVideoPath, aId, new SaveToServerCallback() {
				@Override
				public void onResult(@NotNull SaveToServerResult saveResult) {
					convertAddGSDKError(data, saveResult.getGsdkError());
					GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_LOCAL_TO_SERVER, data);
				}
			});
		} else if (failedResult != null) {
			convertAddGSDKError(data, failedResult.getGsdkError());
			GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_LOCAL_TO_SERVER, data);
		} else {
			convertAddGSDKError(data, new GSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR, "没开启视频录制或录制失败"));
			GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_LOCAL_TO_SERVER, data);
		}
	}

	/**
	 * 保存视频到服务器
	 */
	@GBridgeMethod(callName = "requestSaveToServer")
	public void saveToServer(@GBridgeParam("roundId") final String roundId,
			@GBridgeParam("localVideoPath") final String localVideoPath) {
		// Two-argument overload bound to a different bridge name. Its event is suffixed with the
		// round id, and a recorder result also adds `aliasId` and `shareId`.
		SdkLog.i(TAG, "saveToServer");
		GBridgeManager.registerEvent(mTunnel, EVENT_SAVE_TO_SERVER + safeString(roundId));

		final JSONObject data = new JSONObject();
		if (recorder != null && failedResult == null) {
			recorder.saveToServer(roundId, localVideoPath, new SaveToServerCallback() {
				@Override
				public void onResult(@NotNull SaveToServerResult saveResult) {
					convertAddGSDKError(data, saveResult.getGsdkError());
					BaseModule.add(data, "aliasId", saveResult.getAliasId());
					BaseModule.add(data, "shareId", saveResult.getShareId());
					GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_TO_SERVER + safeString(roundId), data);
				}
			});
		} else if (failedResult != null) {
			convertAddGSDKError(data, failedResult.getGsdkError());
			GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_TO_SERVER + safeString(roundId), data);
		} else {
			convertAddGSDKError(data, new GSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR, "没开启视频录制或录制失败"));
			GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_TO_SERVER + safeString(roundId), data);
		}
	}

	@GBridgeMethod(callName = "requestSampleProcessVideo")
	public void sampleProcessVideo(@GBridgeParam("roundId") final String roundId,
			@GBridgeParam("rangeList") final JSONArray rangeList) {
		// Each array entry that is a JSON object becomes one time range; other entries are
		// skipped. A missing `startTime` or `endTime` gives NaN from `optDouble`. Example:
		// `[{"startTime":1.5,"endTime":4}]` yields one range from 1.5f to 4f.
		SdkLog.i(TAG, "sampleProcessVideo " + rangeList);
		GBridgeManager.registerEvent(mTunnel, EVENT_SAMPLE_PROCESS_VIDEO + safeString(roundId));

		final JSONObject data = new JSONObject();
		if (recorder != null && failedResult == null) {
			List<ReplayRangeInfo> replayRangeInfoList = new ArrayList<>();
			// `rangeList` is read only in this branch; when a failure is stored or `recorder` is
			// null, the list is never touched.
			for (int i = 0; i < rangeList.length(); i++) {
				JSONObject obj = rangeList.optJSONObject(i);
				if (obj != null) {
					replayRangeInfoList.add(new ReplayRangeInfo((float) obj.optDouble("startTime"),
							(float) obj.optDouble("endTime")));
				}
			}
			recorder.sampleProcessVideo(roundId, replayRangeInfoList, new SampleCutResultCallback() {
				@Override
				public void onResult(@NotNull SampleCutResult sampleCutResult) {
					// Clip paths and the merged path are added even when the result carries an
					// error, so the payload shape does not depend on success.
					convertAddGSDKError(data, sampleCutResult.getGsdkError());
					JSONArray jarr = new JSONArray();
					for (String str : sampleCutResult.getClipVideoPathList()) {
						jarr.put(str);
					}
					BaseModule.add(data, "arrClipVideoPath", jarr);
					BaseModule.add(data, "mergedVideoPath", sampleCutResult.getMergedVideoPath());
					GBridgeManager.sendEvent(mTunnel, EVENT_SAMPLE_PROCESS_VIDEO + safeString(roundId), data);
				}
			});
		} else if (failedResult != null) {
			convertAddGSDKError(data, failedResult.getGsdkError());
			GBridgeManager.sendEvent(mTunnel, EVENT_SAMPLE_PROCESS_VIDEO + safeString(roundId), data);
		} else {
			convertAddGSDKError(data, new GSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR, "没开启视频录制或录制失败"));
			GBridgeManager.sendEvent(mTunnel, EVENT_SAMPLE_PROCESS_VIDEO + safeString(roundId), data);
		}
	}

	@GBridgeMethod(callName = "requestGenerateCreativeVideo")
	public void generateCreativeVideo(@GBridgeParam("roundId") final String roundId,
			@GBridgeParam("isShowOnVideoList") final boolean isShowOnVideoList) {
		// Progress and result use two events suffixed with the caller's round id. The `roundId`
		// inside the result payload, however, is taken from the service result, not from the
		// argument.
		SdkLog.i(TAG, "generateCreativeVideo");
		GBridgeManager.registerEvent(mTunnel, EVENT_GENERATE_VIDEO + safeString(roundId));
		GBridgeManager.registerEvent(mTunnel, EVENT_GENERATE_VIDEO_PROGRESS + safeString(roundId));

		final JSONObject data = new JSONObject();
		if (recorder != null && failedResult == null) {
			recorder.generateCreativeVideo(roundId, isShowOnVideoList, new GenerateVideoCallback() {
				@Override
				public void onProgress(float progress) {
					sendProgress(EVENT_GENERATE_VIDEO_PROGRESS + safeString(roundId), progress);
				}

				@Override
				public void onResult(@NotNull GenerateVideoResult result) {
					try {
						convertAddGSDKError(data, result.getGsdkError());
						BaseModule.add(data, "roundId", result.getRoundId());
						if (result.getGsdkError().isSuccess()) {
							JSONArray jarr = new JSONArray();
							for (ConvertResult res : result.getVideos()) {
								jarr.put(convertToJson(res));
							}
							BaseModule.add(data, "arrVideoRetInfo", jarr);
						}
						GBridgeManager.sendEvent(mTunnel, EVENT_GENERATE_VIDEO + safeString(roundId), data);
					} catch (Exception e) {
						SdkLog.e(TAG, e.getMessage());
					}
				}
			});
		} else if (failedResult != null) {
			convertAddGSDKError(data, failedResult.getGsdkError());
			GBridgeManager.sendEvent(mTunnel, EVENT_GENERATE_VIDEO + safeString(roundId), data);
		} else {
			convertAddGSDKError(data, new GSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR, "没开启视频录制或录制失败"));
			GBridgeManager.sendEvent(mTunnel, EVENT_GENERATE_VIDEO + safeString(roundId), data);
		}
	}

	@GBridgeMethod(callName = "requestShowOnVideoList")
	public void showOnVideoList(@GBridgeParam("roundId") final String roundId) {
		// Same flow as `generateCreativeVideo`: progress and result events are suffixed with the
		// round id, and videos from `getVideoList` are added only when the error reports success.
		SdkLog.i(TAG, "showOnVideoList");
		GBridgeManager.registerEvent(mTunnel, EVENT_SHOW_ON_LIST + safeString(roundId));
		GBridgeManager.registerEvent(mTunnel, EVENT_SHOW_ON_LIST_PROGRESS + safeString(roundId));

		final JSONObject data = new JSONObject();
		if (recorder != null && failedResult == null) {
			recorder.showOnVideoList(roundId, new ShowOnVideoListCallback() {
				@Override
				public void onProgress(float progress) {
					sendProgress(EVENT_SHOW_ON_LIST_PROGRESS + safeString(roundId), progress);
				}

				@Override
				public void onResult(@NotNull OnlineVideos videos) {
					try {
						convertAddGSDKError(data, videos.getGsdkError());
						if (videos.getGsdkError().isSuccess()) {
							JSONArray jarr = new JSONArray();
							for (ConvertResult res : videos.getVideoList()) {
								jarr.put(convertToJson(res));
							}
							BaseModule.add(data, "arrVideoRetInfo", jarr);
						}
						GBridgeManager.sendEvent(mTunnel, EVENT_SHOW_ON_LIST + safeString(roundId), data);
					} catch (Exception e) {
						SdkLog.e(TAG, e.getMessage());
					}
				}
			});
		} else if (failedResult != null) {
			convertAddGSDKError(data, failedResult.getGsdkError());
			GBridgeManager.sendEvent(mTunnel, EVENT_SHOW_ON_LIST + safeString(roundId), data);
		} else {
			convertAddGSDKError(data, new GSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR, "没开启视频录制或录制失败"));
			GBridgeManager.sendEvent(mTunnel, EVENT_SHOW_ON_LIST + safeString(roundId), data);
		}
	}

	@GBridgeMethod(callName = "requestShareHighlightVideo")
	public void shareVideo(@GBridgeParam("localVideoPath") String localVideoPath, @GBridgeParam("aId") String aId,
			@GBridgeParam("shareId") String shareId, @GBridgeParam("serverId") int serverId,
			@GBridgeParam("roleId") String roleId, @GBridgeParam("hashTag") String hashTag) {
		// Fetches the service directly and skips the `recorder` and stored-failure checks, so
		// sharing works without `prepare()`; the share result arrives on the unsuffixed
		// `EVENT_SHARE`.
		SdkLog.i(TAG, "shareVideo");
		GBridgeManager.registerEvent(mTunnel, EVENT_SHARE);

		final JSONObject data = new JSONObject();

		ArrayList<String> tags = new ArrayList<>();
		if (!TextUtils.isEmpty(hashTag)) {
			// Tags are split on commas with spaces kept: "a, b" gives "a" and " b". `String.split`
			// drops trailing empty pieces, so "a,b," gives two tags, while "a,,b" keeps an empty
			// middle tag.
			tags.addAll(Arrays.asList(hashTag.split(",")));
		}

		ServiceManager.get().getService(IScreenRecordService.class)
				.shareVideo(app.getCurrentActivity(), localVideoPath, aId, shareId, serverId, roleId, tags,
						new TTShareEventCallback.EmptyShareEventCallBack() {
							@Override
							public void onShareResultEvent(TTShareResult ttShareResult) {
								convertAddGSDKError(data, ttShareResult.error);
								GBridgeManager.sendEvent(mTunnel, EVENT_SHARE, data);
							}
						});
	}

	@GBridgeMethod(callName = "requestReplayShareBehindEnable", sync = true)
	public boolean shareBehindEnable() {
		// Sync pass-through of the service's flag, with no logging and no dependence on recording
		// state.
		IScreenRecordService rec = ServiceManager.get().getService(IScreenRecordService.class);
		return rec.shareBehindEnable();
	}

	@GBridgeMethod(callName = "requestShareHighlightVideoBehind")
	public void shareContentBehind(@GBridgeParam("localVideoPath") String localVideoPath, @GBridgeParam("aId") String aid,
			@GBridgeParam("title") String title, @GBridgeParam("shareId") String shareId,
			@GBridgeParam("serverId") int serverId, @GBridgeParam("roleId") String roleId,
			@GBridgeParam("hashTag") String hashTag, @GBridgeParam("anchor") boolean anchor) {
		// Both events are suffixed with the share's `aId`. Result payloads carry the error fields,
		// and status payloads carry only the `status` value from `TTShareStatus`, so each arrives
		// on its own event.
		SdkLog.i(TAG, "shareContentBehind");
		GBridgeManager.registerEvent(mTunnel, EVENT_SHARE_BEHIND + safeString(aid));
		GBridgeManager.registerEvent(mTunnel, EVENT_SHARE_BEHIND_STATUS + safeString(aid));
		final JSONObject data = new JSONObject();

		ArrayList<String> tags = new ArrayList<>();
		if (!TextUtils.isEmpty(hashTag)) {
			tags.addAll(Arrays.asList(hashTag.split(",")));
		}

		ServiceManager.get().getService(IScreenRecordService.class)
				.shareVideoBehind(app.getCurrentActivity(), localVideoPath, aid, shareId, serverId, roleId, title, tags, anchor,
						new TTShareEventCallback.EmptyShareEventCallBack() {
							@Override
							public void onShareResultEvent(TTShareResult ttShareResult) {
								convertAddGSDKError(data, ttShareResult.error);
								GBridgeManager.sendEvent(mTunnel, EVENT_SHARE_BEHIND + safeString(aid), data);
							}

							@Override
							public void onStatusEvent(TTShareStatus status) {
								JSONObject json = new JSONObject();
								BaseModule.add(json, "status", status.mValue);
								GBridgeManager.sendEvent(mTunnel, EVENT_SHARE_BEHIND_STATUS + safeString(aid), json);
							}
						});
	}

	@GBridgeMethod(callName = "requestVideoList")
	public void fetchUserVideoList(@GBridgeParam("data") final JSONObject extra, @GBridgeParam GBridgeContext context) {
		// Turns camelCase input keys into the snake_case parameter map given to the service. The
		// answer goes back through `context.callBackResult` rather than an event, so no event is
		// registered.
		SdkLog.i(TAG, "fetchUserVideoList");
		Map<String, Object> params = new HashMap<>();
		params.put("sdk_open_id", extra.optString("sdkOpenId"));
		params.put("server_id", extra.optString("serverId"));
		params.put("role_id", extra.optString("roleId"));

		// When `aliasIds` is present, it alone selects the videos and no paging keys are sent;
		// otherwise page, page size and preview are sent, with `optInt` giving 0 for missing keys.
		Object obj = extra.opt("aliasIds");
		if (obj != null) {
			params.put("alias_ids", extra.optString("aliasIds"));
		} else {
			params.put("page_size", extra.optInt("pageSize"));
			params.put("page", extra.optInt("page"));
			params.put("preview", extra.optInt("preview", 0));
			String offsetAid = extra.optString("offsetAid", "");
			// `offset_aid` is left out entirely when it is empty, instead of being sent as an
			// empty string.
			if (!TextUtils.isEmpty(offsetAid)) {
				params.put("offset_aid", offsetAid);
			}
		}

		ServiceManager.get().getService(IScreenRecordService.class).fetchUserVideoList(app.getApplication(), params,
				new FetchMarketingCallback() {
					@Override
					public void onFail(@NotNull GSDKError error) {
						Map<String, Object> errorMap = new HashMap<>();
						convertAddGSDKError(errorMap, error);
						context.callBackResult(errorMap);
					}

					@Override
					public void onSuccess(@NotNull Map<String, ?> marketingVideoMap) {
						// On success `code` is 0. The paging fields come from the service only in
						// paging mode; alias lookup reports them as 0 and `hasMore` false.
						// `videoList` is left out when the service returns no list.
						List<?> list = (List<?>) marketingVideoMap.get("video_list");
						JSONObject json = new JSONObject();
						convertAddGSDKError(json, new GSDKError(0, "fetch user video list success"));
						BaseModule.add(json, "balance", marketingVideoMap.get("balance"));
						// The mode is decided again from the original input, so the response
						// follows the same branch that built the request parameters.
						if (extra.opt("aliasIds") == null) {
							BaseModule.add(json, "currentPage", marketingVideoMap.get("current_page"));
							BaseModule.add(json, "totalPageCount", marketingVideoMap.get("total_page_count"));
							BaseModule.add(json, "totalVideoCount", marketingVideoMap.get("total_video_count"));
							BaseModule.add(json, "hasMore", marketingVideoMap.get("has_more"));
						} else {
							BaseModule.add(json, "currentPage", 0);
							BaseModule.add(json, "totalPageCount", 0);
							BaseModule.add(json, "totalVideoCount", 0);
							BaseModule.add(json, "hasMore", false);
						}
						if (list != null) {
							BaseModule.add(json, "videoList", JsonMapper.toJson(GMReplayVideoKt.transformVideoList(list)));
						}
						context.callBackResult(json);
					}
				});
	}

	@GBridgeMethod(callName = "requestDeleteVideo")
	public void deleteVideoRecord(@GBridgeParam("data") final JSONObject extra, @GBridgeParam GBridgeContext context) {
		// Maps the caller's `gAid` to `alias_id`; the answer goes through the context as a JSON
		// object holding only error fields.
		SdkLog.i(TAG, "deleteVideoRecord");
		Map<String, Object> params = new HashMap<>();
		params.put("sdk_open_id", extra.optString("sdkOpenId"));
		params.put("server_id", extra.optString("serverId"));
		params.put("role_id", extra.optString("roleId"));
		params.put("alias_id", extra.optString("gAid"));

		ServiceManager.get().getService(IScreenRecordService.class).deleteVideoRecord(app.getApplication(), params,
				new DeleteVideoRecordCallback() {
					@Override
					public void onResult(@NotNull GSDKError error) {
						JSONObject json = new JSONObject();
						convertAddGSDKError(json, error);
						context.callBackResult(json);
					}
				});
	}

	@Override
	public String getBridgeTunnel() {
		return mTunnel;
	}

	@GBridgeMethod(callName = "queryVideoProgress")
	public void queryVideoProgress(@GBridgeParam GBridgeContext context, @GBridgeParam("aliasId") String aliasId) {
		// Answers through the context with a map holding the error fields plus `aliasId` and
		// `progress`, as given by the service; the callback's `aliasId` may be null.
		SdkLog.i(TAG, "queryVideoProgress");
		ServiceManager.get().getService(IScreenRecordService.class).queryVideoProgress(aliasId, new IProgressCallback() {
			@Override
			public void onResult(@NotNull GSDKError error, @Nullable String aliasId, float progress) {
				Map<String, Object> out = new HashMap<>();
				convertAddGSDKError(out, error);
				out.put("aliasId", aliasId);
				out.put("progress", progress);
				context.callBackResult(out);
			}
		});
	}

	@GBridgeMethod(callName = "deleteLocalFile", sync = true)
	public boolean deleteLocalFile(@GBridgeParam("filePath") String filePath) {
		// Sync pass-through; the boolean comes from the service and nothing in this module is
		// updated.
		SdkLog.i(TAG, "deleteLocalFile");
		return ServiceManager.get().getService(IScreenRecordService.class).deleteLocalFile(filePath);
	}

	@GBridgeMethod(callName = "setUploadMaxSpeed", sync = true)
	public boolean setUploadMaxSpeed(@GBridgeParam("speed") int speed, @GBridgeParam("roundId") String roundId) {
		// Upload speed is an `int` while the download limit below is a `long`, matching the field
		// types read from the JSON in `start()`.
		SdkLog.i(TAG, "setUploadMaxSpeed");
		return ServiceManager.get().getService(IScreenRecordService.class).setUploadMaxSpeed(speed, roundId);
	}

	@GBridgeMethod(callName = "setDownloadMaxSpeed", sync = true)
	public boolean setDownloadMaxSpeed(@GBridgeParam("speed") long speed, @GBridgeParam("roundId") String roundId) {
		SdkLog.i(TAG, "setDownloadMaxSpeed");
		return ServiceManager.get().getService(IScreenRecordService.class).setDownloadMaxSpeed(speed, roundId);
	}

	@GBridgeMethod(callName = "pauseTaskWithRoundId", sync = true)
	public boolean pauseTaskWithRoundId(@GBridgeParam("roundId") String roundId) {
		// This call and the two that follow pass the round id straight to the service as sync
		// calls, without checking `recorder` or the stored failure.
		SdkLog.i(TAG, "pauseTaskWithRoundId");
		return ServiceManager.get().getService(IScreenRecordService.class).pauseTaskWithRoundId(roundId);
	}

	@GBridgeMethod(callName = "resumeTaskWithRoundId", sync = true)
	public boolean resumeTaskWithRoundId(@GBridgeParam("roundId") String roundId) {
		SdkLog.i(TAG, "resumeTaskWithRoundId");
		return ServiceManager.get().getService(IScreenRecordService.class).resumeTaskWithRoundId(roundId);
	}

	@GBridgeMethod(callName = "deleteTaskWithRoundId", sync = true)
	public boolean deleteTaskWithRoundId(@GBridgeParam("roundId") String roundId) {
		SdkLog.i(TAG, "deleteTaskWithRoundId");
		return ServiceManager.get().getService(IScreenRecordService.class).deleteTaskWithRoundId(roundId);
	}

	@GBridgeMethod(callName = "isSupportInnerRecord", sync = true)
	public boolean isSupportInnerRecord() {
		// Unlike `isSupport()`, this check passes no activity to the service.
		SdkLog.i(TAG, "isSupportInnerRecord");
		return ServiceManager.get().getService(IScreenRecordService.class).isSupportInnerRecord();
	}
}
