/*
 * Holds the recorder tuning values and overwrites them from a JSON settings object. applySettings
 * reads the nested "recorder_applicable_config" object, using each field's declared default for
 * any missing key. It then logs the raw input and the resulting state through toString when
 * RecordLogger allows it. The only getter is isOpenAllDebugLog.
 */
package gsdk.impl.screenrecord;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * Description: 录屏相关配置描述类
 */
public class SettingsHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String TAG = "SettingsHolder";

    // recorder applicable config
    private boolean isSupportRecord = false;
    // 视频帧缓存队列上限
    private int videoFrameBufferLimit = 10;
    // 音频编码输入缓存上限
    private int audioInputBufferLimit = 10;
    // 开启音频录制
    private boolean openAudio = true;
    // 开启周期性日志记录
    private boolean openPeriodLog = false;
    // 开启全量调试日志
    private boolean openAllDebugLog = false;

    private int unConsumeAudioFrameSampleCount = 2;


    public boolean isOpenAllDebugLog() {
        return openAllDebugLog;
    }

    /**
     * If the nested config object is absent, every field keeps its current value. If it is
     * present, each missing key resets its field to the default. For example, a response holding
     * only "is_open_audio": false also puts videoFrameBufferLimit back to 10.
     */
    void applySettings(JSONObject settings) {
        if (PatchProxy.proxy(new Object[]{
                settings}, this, changeQuickRedirect, false, "467531980c2d8128cd7216d5d3c4eced") != null) {
            return;
        }
        // A null input returns before logging, so nothing is recorded for it.
        if (settings == null) return;
        JSONObject cfg =
                settings.optJSONObject("recorder_applicable_config");
        if (cfg != null) {
            isSupportRecord = cfg.optBoolean("is_support_record", false);
            videoFrameBufferLimit = cfg
                    .optInt("video_frame_buffer_limit", 10);
            audioInputBufferLimit = cfg.optInt("audio_encode_input_buffer_limit", 10);
            unConsumeAudioFrameSampleCount = cfg.optInt("un_consume_audio_frame_sample_count", 2);
            openAudio = cfg.optBoolean("is_open_audio", true);
            openPeriodLog = cfg.optBoolean("is_open_period_log", false);
            openAllDebugLog = cfg.optBoolean("is_open_all_debug_log", false);
        }

        // Logging runs even when the config object was absent, and then shows the unchanged state.
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "resolveSettings: settings = [ " + settings.toString() + " ] , SettingsHolder = [ " + toString() + " ]");
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b7576ad8b834600621a79371f3f6f88d");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return "SettingsHolder{" +
                "TAG='" + TAG + '\'' +
                ", isSupportRecord=" + isSupportRecord +
                ", mVideoFrameBufferLimit=" + videoFrameBufferLimit +
                ", mAudioInputBufferLimit=" + audioInputBufferLimit +
                ", mUnConsumeAudioFrameSampleCount=" + unConsumeAudioFrameSampleCount +
                ", isOpenAudio=" + openAudio +
                ", isOpenPeriodLog=" + openPeriodLog +
                ", isOpenAllDebugLog=" + openAllDebugLog +
                '}';
    }
}
