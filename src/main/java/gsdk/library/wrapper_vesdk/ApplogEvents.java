/*
 * Builds analytics events and routes them: callers pass an event name, a JSON payload (as text or
 * as a JSONObject) and a category, and each report method ends up in reportEventWithOptions. That
 * method adds an sdkVersion field to the payload. It then sends the payload along up to two paths
 * through logAndDispatch. The business path runs when the static reportToBusiness switch is on or
 * the caller forces it. The SDK path first adds second-app id and name fields. logAndDispatch
 * writes a debug line and hands the event to EventReporter. The listener from setListener and the
 * switch from setReportToBusiness are static state shared by all callers.
 */
package gsdk.library.wrapper_vesdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ttve.monitor.ApplogUtilsInvoker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here first passes its arguments to PatchProxy.proxy, along with the static redirect
 * hook and a per-method key. A non-null result makes the method return at once without running its
 * own body.
 */
public class ApplogEvents {
    public static ChangeQuickRedirect redirect;
    /**
     * Event names used as the event argument of the report methods, grouped by editor, camera, mic
     * and recorder actions.
     */
    public static final String EVENT_EDITOR_EXTRACT_FRAME_TIME = "vesdk_event_editor_extract_frame_time";
    public static final String EVENT_PHOTO_MOVIE_INIT = "vesdk_event_photo_movie_init";
    public static final String EVENT_EDITOR_AUDIO_TRACK = "vesdk_event_editor_audio_track";
    public static final String EVENT_EDITOR_TRACK_FILTER_EFFECT = "vesdk_event_editor_track_filter_effect";
    public static final String EVENT_EDITOR_CLIP_INSERT = "vesdk_event_editor_clip_insert";
    public static final String EVENT_EDITOR_CANVAS = "vesdk_event_editor_canvas";
    public static final String EVENT_EDITOR_REVERSE_VIDEO = "vesdk_event_editor_reverse_video";
    public static final String EVENT_EDITOR_IMAGE_STICKER = "vesdk_event_editor_image_sticker";
    public static final String EVENT_EDITOR_EXTERNAL_VIDEO_TRACK = "vesdk_event_editor_external_video_track";
    public static final String EVENT_EDITOR_AUDIO_FILTER = "vesdk_event_editor_audio_filter";
    public static final String EVENT_EDITOR_VIDEO_TRACK_TRANSFORM = "vesdk_event_editor_video_track_transform";
    public static final String EVENT_EDITOR_AMAZING_EFFECT = "vesdk_event_editor_amazing_effect";
    /**
     * Payload keys for a result code and a result text; nothing in this class adds them to params.
     */
    public static final String RESULT_CODE_KEY = "resultCode";
    public static final String RESULT_INFO_KEY = "resultInfo";
    public static final String EVENT_WILL_CHANGE_FLASH_MODE = "vesdk_event_will_change_flash_mode";
    public static final String EVENT_DID_CHANGE_FLASH_MODE = "vesdk_event_did_change_flash_mode";
    public static final String EVENT_WILL_START_CAMERA = "vesdk_event_will_start_camera";
    public static final String EVENT_DID_START_CAMERA = "vesdk_event_did_start_camera";
    public static final String EVENT_WILL_STOP_CAMERA = "vesdk_event_will_stop_camera";
    public static final String EVENT_DID_STOP_CAMERA = "vesdk_event_did_stop_camera";
    public static final String EVENT_WILL_START_MIC = "vesdk_event_will_start_mic";
    public static final String EVENT_DID_START_MIC = "vesdk_event_did_start_mic";
    public static final String EVENT_WILL_STOP_MIC = "vesdk_event_will_stop_mic";
    public static final String EVENT_DID_STOP_MIC = "vesdk_event_did_stop_mic";
    public static final String EVENT_EDITOR_INIT = "vesdk_event_editor_init";
    public static final String EVENT_EDITOR_UPDATE_SCENE_TIME = "vesdk_event_editor_update_scene_time";
    public static final String EVENT_EDITOR_SCALE_ROTATE_TRANS = "vesdk_event_editor_scale_rotate_trans";
    public static final String EVENT_EDITOR_COLOR_FILTER = "vesdk_event_editor_color_filter";
    public static final String EVENT_EDITOR_FILTER_EFFECT = "vesdk_event_editor_filter_effect";
    public static final String EVENT_EDITOR_FILTER_EFFECT_END = "vesdk_event_editor_filter_effect_end";
    public static final String EVENT_EDITOR_INFO_STICKER = "vesdk_event_editor_info_sticker";
    public static final String EVENT_EDITOR_TRANSITION_CHANGE_BY_NAME = "vesdk_event_editor_transition_change_by_name";
    public static final String EVENT_EDITOR_TRANSITION_CHANGE_BY_PARAMS = "vesdk_event_editor_transition_change_by_params";
    public static final String EVENT_EDITOR_INIT_VIDEO = "vesdk_event_editor_init_video";
    public static final String EVENT_EDITOR_INIT_MV = "vesdk_event_editor_init_mv";
    public static final String EVENT_EDITOR_COMPILE = "vesdk_event_editor_compile";
    public static final String EVENT_EDITOR_LAST_SEEK_FINISH = "vesdk_event_editor_last_seek_finish";
    public static final String EVENT_EDITOR_FIRST_FRAME_DRAW = "vesdk_event_editor_first_frame_draw";
    public static final String EVENT_EDITOR_OPT_CONFIG = "vesdk_event_editor_opt_config";
    public static final String EVENT_EDITOR_COMPILE_FINISH = "vesdk_event_editor_compile_finish";
    /**
     * Tag for the lines logged by logAndDispatch and setReportToBusiness.
     */
    public static final String LOG_TAG = "ApplogUtils";
    /**
     * Values for the category argument, which is passed through unchanged to EventReporter.
     */
    public static final String BEHAVIOR_CATEGORY = "behavior";
    public static final String PERFORMANCE_CATEGORY = "performance";
    public static final String API_CATEGORY = "vesdk_api";
    public static final String EVENT_INIT = "vesdk_event_init";
    /**
     * Last listener given to setListener; it is written under the class lock and is null until
     * then.
     */
    private static ApplogListener listener = null;
    /**
     * Business-path switch read on each reportEventWithOptions call. It is false by default, so
     * until setReportToBusiness(true) the business path is reached only by callers that force it,
     * such as reportEventJson.
     */
    private static boolean reportToBusiness = false;
    /**
     * Keys that reportEventWithOptions writes into params just before the SDK dispatch.
     */
    public static final String SECOND_APP_ID_KEY = "second_appid";
    public static final String SECOND_APP_NAME_KEY = "second_appname";
    public static final String EVENT_RECORDER_START_PREVIEW_ASYNC = "vesdk_event_recorder_start_preview_async";
    public static final String EVENT_RECORDER_INIT_DUET = "vesdk_event_recorder_init_duet";
    public static final String EVENT_RECORDER_START_RECORD_ASYNC = "vesdk_event_recorder_start_record_async";
    public static final String EVENT_RECORDER_RECORD_FINISH = "vesdk_event_recorder_record_finish";
    public static final String EVENT_RECORDER_SHOT_SCREEN = "vesdk_event_recorder_shot_screen";
    public static final String EVENT_RECORDER_TAKE_PICTURE = "vesdk_event_recorder_take_picture";
    public static final String EVENT_RECORDER_CHANGE_CAMERA = "vesdk_event_recorder_change_camera";
    public static final String EVENT_RECORDER_SWITCH_EFFECT = "vesdk_event_recorder_switch_effect";
    public static final String EVENT_RECORDER_SINGLE_FILTER = "vesdk_event_recorder_single_filter";
    public static final String EVENT_RECORDER_BEAUTY_FACE = "vesdk_event_recorder_beauty_face";
    public static final String EVENT_RECORDER_BEAUTY_FACE_INTENSITY = "vesdk_event_recorder_beauty_face_intensity";
    public static final String EVENT_RECORDER_FACE_RESHAPE = "vesdk_event_recorder_face_reshape";
    public static final String EVENT_RECORDER_FACE_MAKE_UP = "vesdk_event_recorder_face_make_up";
    public static final String EVENT_RECORDER_FACE_MAKE_UP_INTENSITY = "vesdk_event_recorder_face_make_up_intensity";
    public static final String EVENT_RECORDER_SKINTONE = "vesdk_event_recorder_skintone";
    public static final String EVENT_RECORDER_SKINTONE_INTENSITY = "vesdk_event_recorder_skintone_intensity";
    public static final String EVENT_RECORDER_COMPOSER = "vesdk_event_recorder_composer";
    public static final String EVENT_CAMERA_SENSOR_FRAME_INTERVAL = "vesdk_event_camera_sensor_frame_interval";

    /**
     * Synchronized on the class, so concurrent registrations store and hand over one listener at a
     * time. The listener, even null, goes to EventReporter.dispatchEvent with an empty name right
     * after it is stored.
     */
    public static synchronized void setListener(ApplogListener applogListener) {
        if (PatchProxy.proxy(new Object[]{applogListener}, null, redirect, true, "1969d72b3b8a53ebf0d792459c36b6bc") != null) {
            return;
        }
        listener = applogListener;
        EventReporter.dispatchEvent("", listener, false);
    }

    /**
     * Runs the native initializer through ApplogUtilsInvoker; no report method calls it.
     */
    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, redirect, true, "f9be62b84255407246ae2d9f271aa187") != null) {
            return;
        }
        ApplogUtilsInvoker.nativeInit();
    }

    /**
     * Parses json and reports it with reportEventObject's defaults: the SDK path always, the
     * business path only if the switch is on. A null or malformed string is not an error. For
     * example, "{bad" prints a stack trace and leaves params null. The event still goes out, with
     * a fresh payload holding sdkVersion.
     */
    public static void reportEvent(@NonNull String event, @Nullable String json, @NonNull String category) {
        if (PatchProxy.proxy(new Object[]{event, json, category}, null, redirect, true, "4e57e9e968e8b7c38ed516f85cab5ed2") != null) {
            return;
        }
        JSONObject params = null;
        try {
            if (json != null) {
                params = new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEventObject(event, params, category);
    }

    /**
     * Parses like reportEvent, but always forces the business path and lets the caller choose the
     * SDK path. With reportToSdk false, the event is dispatched once, to business only.
     */
    public static void reportEventJson(@NonNull String event, @Nullable String json, @NonNull String category, @NonNull boolean reportToSdk) {
        if (PatchProxy.proxy(new Object[]{event, json, category, new Byte(reportToSdk ? (byte) 1 : (byte) 0)}, null, redirect, true, "c973aada80811cfb83be0982f17ed56a") != null) {
            return;
        }
        JSONObject params = null;
        try {
            if (json != null) {
                params = new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEventWithOptions(event, params, category, reportToSdk, true);
    }

    /**
     * The params object passed in is modified in place by reportEventWithOptions, so the caller
     * sees the added fields afterwards.
     */
    public static void reportEventObject(@NonNull String event, @Nullable JSONObject params, @NonNull String category) {
        if (PatchProxy.proxy(new Object[]{event, params, category}, null, redirect, true, "257862575d677996a8e8b8ebba43b31e") != null) {
            return;
        }
        reportEventWithOptions(event, params, category, true, false);
    }

    public static void reportEventWithOptions(@NonNull String event, @Nullable JSONObject params, @NonNull String category, boolean reportToSdk, boolean forceReportToBusiness) {
        if (PatchProxy.proxy(new Object[]{event, params, category, new Byte(reportToSdk ? (byte) 1 : (byte) 0), new Byte(forceReportToBusiness ? (byte) 1 : (byte) 0)}, null, redirect, true, "190cd248fae010019ea40bc0b5a87577") != null) {
            return;
        }
        // A null payload becomes an empty object, so the fields put below always have a target.
        if (params == null) {
            params = new JSONObject();
        }
        try {
            params.put("sdkVersion", "9.1.1.158");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The business dispatch runs before the SDK fields are added, so at that moment the
        // payload lacks second_appid and second_appname. With both paths on, the same object is
        // dispatched twice.
        if (reportToBusiness || forceReportToBusiness) {
            logAndDispatch(event, category, params, null, null, true);
        }
        if (reportToSdk) {
            // These puts also change a JSONObject the caller passed in, so an object reused across
            // calls carries the second-app fields from then on.
            try {
                params.put(SECOND_APP_ID_KEY, "1357");
                params.put(SECOND_APP_NAME_KEY, "video_editor_sdk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logAndDispatch(event, category, params, "1357", "video_editor_sdk", false);
        }
    }

    /**
     * The log line is built from params' current text, so on the business call it shows the
     * payload before the SDK fields are added.
     */
    private static void logAndDispatch(@NonNull String event, @NonNull String category, JSONObject params, @Nullable String appId, @Nullable String appName, boolean toBusiness) {
        if (PatchProxy.proxy(new Object[]{event, category, params, appId, appName, new Byte(toBusiness ? (byte) 1 : (byte) 0)}, null, redirect, true, "64075d8fa3f9cdb01381ba14881f55d0") != null) {
            return;
        }
        LogUtils.debug(LOG_TAG, "onEventReport " + event + ": " + params);
        EventReporter.dispatchEventWithParams(event, params, category, toBusiness);
    }

    /**
     * Only report calls made after this see the new value.
     */
    public static void setReportToBusiness(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, redirect, true, "2c57f05c83d8e27f9b246aba365d834a") != null) {
            return;
        }
        LogUtils.info(LOG_TAG, "setReportToBusiness " + enabled);
        reportToBusiness = enabled;
    }

    /**
     * Callback shape for events: the name, the payload, a nullable second-app id and name, and the
     * category.
     */
    public interface ApplogListener {
        void onEvent(@NonNull String event, @Nullable JSONObject params, @Nullable String appId, @Nullable String appName, @NonNull String category);
    }
}
